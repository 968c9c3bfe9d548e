// Stand-in for Realm Java (a native database with a bytecode transformer and annotation processor that Maven cannot run): a small in-memory store; only the members this app calls.
package io.realm;

public abstract class RealmObject {
    /** True once the object lives in a store (created by Realm.createObject) and not yet deleted. */
    boolean managed;

    public boolean isManaged() {
        return managed;
    }
}
