// Stand-in for Realm Java (a native database with a bytecode transformer and annotation processor that Maven cannot run): a small in-memory store; only the members this app calls.
package io.realm;

public abstract class RealmObject {
    /** True once the object lives in a store (created by Realm.createObject) and not yet deleted. */
    boolean managed;
    /** The store's Realm, set with managed. */
    Realm realm;

    /** False once a stored object has been deleted; an object never stored counts as valid. */
    public static <E extends RealmObject> boolean isValid(E object) {
        return object.managed || object.realm == null;
    }

    /** Deletes a stored object; only inside a transaction. */
    public static <E extends RealmObject> void deleteFromRealm(E object) {
        object.realm.checkInTransaction();
        object.realm.store().delete(object.getClass(), java.util.Collections.singletonList(object));
    }

    public boolean isManaged() {
        return managed;
    }
}
