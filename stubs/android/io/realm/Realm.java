// Stand-in for Realm Java (a native database with a bytecode transformer and annotation processor that Maven cannot run): a small in-memory store; only the members this app calls.
// One store per Realm path (the app's files directory plus the configuration's name), shared by
// every Realm instance opened on it in this process.
// Writes need a transaction; a transaction that throws leaves the store as it was before it.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, Store> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    private static java.io.File filesDir;

    private final RealmConfiguration configuration;
    private final Store store;
    private boolean closed;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        synchronized (STORES) {
            Store existing = STORES.get(configuration.getPath());
            if (existing == null) {
                existing = new Store();
                STORES.put(configuration.getPath(), existing);
            }
            this.store = existing;
        }
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        filesDir = context.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized java.io.File filesDir() {
        return filesDir;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(defaultConfiguration);
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(configuration);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.lock();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        store.commit();
    }

    public void cancelTransaction() {
        checkInTransaction();
        inTransaction = false;
        store.rollback();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (inTransaction) {
                cancelTransaction();
            }
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof Error) {
                throw (Error) e;
            }
            throw new IllegalStateException(e);
        }
    }

    /** A new stored object whose primary key field holds the given value; the key must be unused. */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        Field keyField = primaryKeyField(clazz);
        if (keyField == null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' does not have a primary key defined.");
        }
        if (store.containsKey(clazz, primaryKeyValue)) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        }
        try {
            E object = clazz.newInstance();
            keyField.setAccessible(true);
            keyField.set(object, primaryKeyValue);
            object.managed = true;
            object.realm = this;
            store.put(clazz, primaryKeyValue, object);
            return object;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Could not create " + clazz.getName(), e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void close() {
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    Store store() {
        checkOpen();
        return store;
    }

    void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field;
                }
            }
        }
        return null;
    }

    /** Objects per class, keyed by primary key, in insertion order; one writer at a time. */
    static final class Store {
        private final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
        private Map<Class<?>, LinkedHashMap<Object, RealmObject>> snapshot;
        private final java.util.concurrent.locks.ReentrantLock writeLock = new java.util.concurrent.locks.ReentrantLock();

        void lock() {
            writeLock.lock();
            synchronized (this) {
                snapshot = new HashMap<>();
                for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> e : tables.entrySet()) {
                    snapshot.put(e.getKey(), new LinkedHashMap<>(e.getValue()));
                }
            }
        }

        void commit() {
            synchronized (this) {
                snapshot = null;
            }
            writeLock.unlock();
        }

        void rollback() {
            synchronized (this) {
                for (LinkedHashMap<Object, RealmObject> table : tables.values()) {
                    for (RealmObject object : table.values()) {
                        object.managed = false;
                    }
                }
                tables.clear();
                tables.putAll(snapshot);
                for (LinkedHashMap<Object, RealmObject> table : tables.values()) {
                    for (RealmObject object : table.values()) {
                        object.managed = true;
                    }
                }
                snapshot = null;
            }
            writeLock.unlock();
        }

        synchronized boolean containsKey(Class<?> clazz, Object key) {
            LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
            return table != null && table.containsKey(key);
        }

        synchronized void put(Class<?> clazz, Object key, RealmObject object) {
            LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
            if (table == null) {
                table = new LinkedHashMap<>();
                tables.put(clazz, table);
            }
            table.put(key, object);
        }

        @SuppressWarnings("unchecked")
        synchronized <E extends RealmObject> List<E> all(Class<E> clazz) {
            LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
            List<E> rows = new ArrayList<>();
            if (table != null) {
                for (RealmObject object : table.values()) {
                    rows.add((E) object);
                }
            }
            return rows;
        }

        synchronized void delete(Class<?> clazz, List<? extends RealmObject> rows) {
            LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
            if (table == null) {
                return;
            }
            for (RealmObject row : rows) {
                table.values().remove(row);
                row.managed = false;
            }
        }
    }
}
