// Stand-in for io.realm.BaseRealm (Realm Java): what Realm and DynamicRealm share — one instance per
// thread and configuration, counted on each get and released by close(), and write transactions.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseRealm implements Closeable {
    static volatile Context applicationContext;
    private static final Map<String, BaseRealm> INSTANCES = new HashMap<>();

    final RealmConfiguration configuration;
    final RealmStore store;
    final long threadId;
    private final String key;
    int referenceCount;
    private boolean closed;

    BaseRealm(RealmConfiguration configuration, String kind) {
        this.configuration = configuration;
        this.store = RealmStore.get(configuration.getPath());
        this.threadId = Thread.currentThread().getId();
        this.key = kind + "|" + configuration.getPath() + "|" + threadId;
    }

    interface Opener<T extends BaseRealm> {
        T open();
    }

    @SuppressWarnings("unchecked")
    static <T extends BaseRealm> T obtain(RealmConfiguration configuration, String kind, Opener<T> opener) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        String key = kind + "|" + configuration.getPath() + "|" + Thread.currentThread().getId();
        synchronized (INSTANCES) {
            T realm = (T) INSTANCES.get(key);
            if (realm == null) {
                realm = opener.open();
                INSTANCES.put(key, realm);
            }
            realm.referenceCount++;
            return realm;
        }
    }

    static boolean hasOpenInstances(RealmConfiguration configuration) {
        synchronized (INSTANCES) {
            for (String key : INSTANCES.keySet()) {
                if (key.contains("|" + configuration.getPath() + "|")) return true;
            }
            return false;
        }
    }

    /** Releases one reference; the instance closes when the last is released. */
    @Override
    public void close() {
        checkThread();
        synchronized (INSTANCES) {
            if (closed) {
                return;
            }
            if (--referenceCount > 0) {
                return;
            }
            closed = true;
            INSTANCES.remove(key);
        }
        if (isInTransaction()) {
            cancelTransaction();
        }
    }

    public boolean isClosed() {
        return closed;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        checkThread();
    }

    private void checkThread() {
        if (threadId != Thread.currentThread().getId()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public long getVersion() {
        return store.schemaVersion;
    }

    private boolean inTransaction;

    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + getPath());
        }
        store.writeLock.lock();
        inTransaction = true;
        store.begin();
    }

    public void commitTransaction() {
        checkIfValid();
        checkInTransaction();
        inTransaction = false;
        try {
            store.commit();
        } finally {
            store.writeLock.unlock();
        }
    }

    /**
     * Unlike commitTransaction, this skips checkIfValid, so it still works after close() has
     * marked the instance closed. Realm's own cancelTransaction checks validity and thread first.
     */
    public void cancelTransaction() {
        checkInTransaction();
        inTransaction = false;
        try {
            store.rollback();
        } finally {
            store.writeLock.unlock();
        }
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    public boolean isEmpty() {
        checkIfValid();
        return store.isEmpty();
    }

    /**
     * Here refresh only checks validity and changes nothing, unlike Realm, which moves the
     * instance to the newest version of the data.
     */
    public void refresh() {
        checkIfValid();
    }
}
