// Stand-in for io.realm.Realm (Realm Java): the typed API over the in-memory store (RealmStore).
// Queries return the stored (managed) objects themselves; copyToRealm* copies objects in and
// copyFromRealm copies them out, so a managed object changed inside a transaction is what later
// reads see.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.exceptions.RealmMigrationNeededException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm extends BaseRealm {
    private static final String TYPED = "typed";
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "RealmAsyncTransaction");
        t.setDaemon(true);
        return t;
    });
    private static volatile RealmConfiguration defaultConfiguration;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private Realm(RealmConfiguration configuration) {
        super(configuration, TYPED);
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static void removeDefaultConfiguration() {
        defaultConfiguration = null;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return obtain(configuration, TYPED, () -> {
            migrateIfNeeded(configuration);
            return new Realm(configuration);
        });
    }

    /** Brings the store to the configuration's schema version, running its migration when it is older. */
    private static void migrateIfNeeded(RealmConfiguration configuration) {
        RealmStore store = RealmStore.get(configuration.getPath());
        store.writeLock.lock();
        try {
            // Only version numbers decide here, so a store at the configured version opens without
            // migration even when the model classes changed. Realm throws
            // RealmMigrationNeededException when the stored schema differs from the classes.
            long stored = store.schemaVersion;
            long wanted = configuration.getSchemaVersion();
            if (stored < 0) {
                store.schemaVersion = wanted;
            } else if (stored > wanted) {
                throw new IllegalArgumentException("Provided schema version " + wanted + " is less than last set version " + stored + ".");
            } else if (stored < wanted) {
                if (configuration.shouldDeleteRealmIfMigrationNeeded()) {
                    RealmStore.delete(configuration.getPath());
                    RealmStore.get(configuration.getPath()).schemaVersion = wanted;
                } else if (configuration.getMigration() == null) {
                    throw new RealmMigrationNeededException(configuration.getPath(),
                            "Migration is required due to the following errors:\n- Schema version changed from " + stored + " to " + wanted);
                } else {
                    store.toDynamic();
                    DynamicRealm dynamicRealm = new DynamicRealm(configuration);
                    store.begin();
                    try {
                        configuration.getMigration().migrate(dynamicRealm, stored, wanted);
                        store.schemaVersion = wanted;
                        store.commit();
                    } catch (RuntimeException e) {
                        store.rollback();
                        throw e;
                    }
                }
            }
        } finally {
            store.writeLock.unlock();
        }
    }

    /** No instances of this configuration may be open. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        if (hasOpenInstances(configuration)) {
            throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. Remember to close() all the instances of the Realm before deleting its file: " + configuration.getPath());
        }
        RealmStore.delete(configuration.getPath());
        // Always true here, unlike Realm, which returns false when the file could not be deleted.
        return true;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz, () -> store.rows(clazz));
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
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        return executeTransactionAsync(transaction, null, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        return executeTransactionAsync(transaction, onSuccess, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnError onError) {
        return executeTransactionAsync(transaction, null, onError);
    }

    /** Runs the transaction on a background thread; the callbacks come back on this thread's looper. */
    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        checkIfValid();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Looper looper = Looper.myLooper();
        if (looper == null && (onSuccess != null || onError != null)) {
            throw new IllegalStateException("Your Realm is opened from a thread without a Looper. Async transaction with callback notification is only possible from looper threads.");
        }
        Handler handler = looper == null ? null : new Handler(looper);
        RealmConfiguration configuration = getConfiguration();
        return new RealmAsyncTask(ASYNC.submit(() -> {
            Throwable error = null;
            Realm background = Realm.getInstance(configuration);
            try {
                background.executeTransaction(transaction);
            } catch (Throwable e) {
                error = e;
            } finally {
                background.close();
            }
            final Throwable failure = error;
            if (handler != null) {
                handler.post(() -> {
                    if (failure == null && onSuccess != null) onSuccess.onSuccess();
                    if (failure != null && onError != null) onError.onError(failure);
                });
            }
        }));
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkIfValid();
        checkInTransaction();
        return store.createObject(clazz, null, false);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfValid();
        checkInTransaction();
        return store.createObject(clazz, primaryKeyValue, true);
    }

    private <E> void checkObject(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValid();
        checkInTransaction();
        checkObject(object);
        return store.copyIn(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E object : objects) {
            out.add(copyToRealm(object));
        }
        return out;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        checkInTransaction();
        checkObject(object);
        return store.copyIn(object, true, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E object : objects) {
            out.add(copyToRealmOrUpdate(object));
        }
        return out;
    }

    public void insert(RealmModel object) {
        copyToRealm(object);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            copyToRealm(object);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            copyToRealmOrUpdate(object);
        }
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return copyFromRealm(realmObject, Integer.MAX_VALUE);
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject, int maxDepth) {
        // A negative maxDepth is not checked here, unlike Realm, which throws
        // IllegalArgumentException for it.
        checkIfValid();
        if (realmObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        if (!RealmStore.isManaged(realmObject) || !RealmStore.isValid(realmObject)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return RealmStore.copyOut(realmObject, 0, maxDepth, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> out = new ArrayList<>();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E object : realmObjects) {
            if (!RealmStore.isManaged(object) || !RealmStore.isValid(object)) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            out.add(RealmStore.copyOut(object, 0, Integer.MAX_VALUE, done));
        }
        return out;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkIfValid();
        checkInTransaction();
        store.deleteAll(clazz);
    }

    public void deleteAll() {
        checkIfValid();
        checkInTransaction();
        store.deleteAll();
    }

    @Override
    public String toString() {
        return "Realm[" + getPath() + "]";
    }
}
