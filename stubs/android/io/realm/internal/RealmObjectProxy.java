// Stand-in for Realm Java (a native database with a bytecode transformer and annotation processor that Maven cannot run): a small in-memory store; only the members this app calls.
package io.realm.internal;

/** Implemented by the proxies Realm generates for managed objects; the in-memory store needs none. */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
