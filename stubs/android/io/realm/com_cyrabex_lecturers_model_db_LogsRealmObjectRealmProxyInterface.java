// Stand-in for Realm Java (a native database with a bytecode transformer and annotation processor that Maven cannot run): a small in-memory store; only the members this app calls.
// What Realm's annotation processor generates for the app's LogsRealmObject.
package io.realm;

public interface com_cyrabex_lecturers_model_db_LogsRealmObjectRealmProxyInterface {
    String realmGet$id();

    void realmSet$id(String id);

    String realmGet$json();

    void realmSet$json(String json);

    long realmGet$timeStamp();

    void realmSet$timeStamp(long timeStamp);
}
