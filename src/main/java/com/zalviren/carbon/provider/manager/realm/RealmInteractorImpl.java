package com.zalviren.carbon.provider.manager.realm;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.RealmMigrations;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.provider.widget.OnAsyncSetter;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmObjectChangeListener;
import io.realm.RealmResults;
import io.realm.annotations.Ignore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Sets up the app's Realm (schema version {@link #SCHEMA_VERSION}, migrated by RealmMigrations) and
 * holds the helpers the app reads and writes it with. Objects handed out by the get-and-copy and
 * copy helpers are detached copies, usable after their Realm is closed.
 */
public class RealmInteractorImpl implements RealmInteractor {
    private static final String TAG = "RealmInteractorImpl";
    public static final long SCHEMA_VERSION = 30;

    /**
     * Marks a link that deleteCascade leaves alone: the linked object is shared and outlives the
     * one being deleted.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface SkipDelete {
    }

    public RealmInteractorImpl(Context context) {
        Realm.init(context);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(SCHEMA_VERSION)
                .migration(new RealmMigrations())
                .build());
    }

    @Override
    public Completable loadSession(RealmModel session) {
        return Completable.fromAction(() -> copyToRealmOrUpdateSync(session));
    }

    @Override
    public Completable loadUser(User user) {
        return Completable.fromAction(() -> copyToRealmOrUpdateSync(user));
    }

    @Override
    public Completable deleteAll() {
        return Completable.fromAction(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                inTransaction(realm, Realm::deleteAll);
            }
        });
    }

    private static void inTransaction(Realm realm, Realm.Transaction transaction) {
        // Runs inside the caller's transaction when this thread's Realm is already in one.
        if (realm.isInTransaction()) {
            transaction.execute(realm);
        } else {
            realm.executeTransaction(transaction);
        }
    }

    /**
     * A detached copy of a stored object; an object that is not stored is returned as it is, and
     * null stays null.
     */
    @Nullable
    public static <T extends RealmModel> T copyObjectProperties(@NonNull Realm realm, @Nullable T object) {
        if (object == null) {
            return null;
        }
        if (RealmObject.isManaged(object)) {
            return RealmObject.isValid(object) ? realm.copyFromRealm(object) : null;
        }
        return object;
    }

    /**
     * Detached copies of the objects of a list, in its order; null gives an empty list.
     */
    public static <T extends RealmModel> ArrayList<T> copyArrayListProperties(@NonNull Realm realm, @Nullable List<T> list) {
        ArrayList<T> copies = new ArrayList<>();
        if (list != null) {
            for (T object : new ArrayList<>(list)) {
                T copy = copyObjectProperties(realm, object);
                if (copy != null) {
                    copies.add(copy);
                }
            }
        }
        return copies;
    }

    /**
     * The stored object with that id, as an object of the given Realm; null when there is none.
     */
    @Nullable
    public static <T extends RealmModel> T getRealmObjectById(@NonNull Realm realm, Class<T> clazz, long id) {
        return realm.where(clazz).equalTo("id", id).findFirst();
    }

    @Nullable
    public static <T extends RealmModel> T getAndCopyFromRealmById(@NonNull Realm realm, Class<T> clazz, long id) {
        return copyObjectProperties(realm, getRealmObjectById(realm, clazz, id));
    }

    /**
     * Detached copies of the stored objects with those ids, in the order of the ids; ids with no
     * stored object are skipped.
     */
    public static <T extends RealmModel> ArrayList<T> getAndCopyListFromRealmByIds(@NonNull Realm realm, Class<T> clazz, List<Long> ids) {
        ArrayList<T> copies = new ArrayList<>();
        if (ids != null) {
            for (Long id : ids) {
                if (id != null) {
                    T copy = getAndCopyFromRealmById(realm, clazz, id);
                    if (copy != null) {
                        copies.add(copy);
                    }
                }
            }
        }
        return copies;
    }

    /**
     * The last stored object of a class, as an object of the given Realm; null when there is none.
     */
    @Nullable
    public static <T extends RealmModel> T getLastObject(@NonNull Realm realm, Class<T> clazz) {
        RealmResults<T> results = realm.where(clazz).findAll();
        return results.isEmpty() ? null : results.last();
    }

    public static <T extends RealmModel> Single<RealmResults<T>> fetchRealmResults(@NonNull Realm realm, Class<T> clazz) {
        return Single.create(emitter -> emitter.onSuccess(realm.where(clazz).findAll()));
    }

    /**
     * Opens a Realm, hands it to the getter and emits detached copies of the results it gives; the
     * Realm is closed afterwards.
     */
    public static <T extends RealmModel> Single<List<T>> getCopyOfRealmNeededList(OnAsyncGetter<Single<RealmResults<T>>, Realm> getter) {
        return Single.defer(() -> {
            final Realm realm = Realm.getDefaultInstance();
            return getter.onGet(realm)
                    .map(results -> (List<T>) copyArrayListProperties(realm, results))
                    .doFinally(realm::close);
        });
    }

    /**
     * Opens a Realm on the subscribing thread, hands it to the setter and closes it.
     */
    public static Completable continueWithRealm(OnAsyncSetter<Realm> setter) {
        return Completable.fromAction(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                setter.onObjectResult(realm);
            }
        });
    }

    /**
     * Stores the object (and what it links to), replacing stored objects with the same primary
     * keys. Inside a transaction of this thread's Realm it writes there, otherwise in its own.
     */
    public static <T extends RealmModel> void copyToRealmOrUpdateSync(T object) {
        if (object == null) {
            return;
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            inTransaction(realm, r -> r.copyToRealmOrUpdate(object));
        }
    }

    public static <T extends RealmModel> Single<T> copyToRealmOrUpdateAsync(T object) {
        return Single.create(emitter -> {
            copyToRealmOrUpdateSync(object);
            emitter.onSuccess(object);
        });
    }

    /**
     * Deletes the stored object with that id, with what it owns (see deleteCascade).
     */
    public static <T extends RealmModel> void deleteFromRealmById(Class<T> clazz, long id) {
        try (Realm realm = Realm.getDefaultInstance()) {
            inTransaction(realm, r -> {
                T object = getRealmObjectById(r, clazz, id);
                if (object != null) {
                    deleteCascade(r, object);
                }
            });
        }
    }

    public static <T extends RealmModel> void deleteCascade(@NonNull Realm realm, @Nullable RealmResults<T> results) {
        if (results != null) {
            for (T object : new ArrayList<>(results)) {
                deleteCascade(realm, object);
            }
        }
    }

    /**
     * Deletes a stored object together with the objects it links to, except links marked
     * {@link SkipDelete}. Must run in a write transaction.
     */
    public static void deleteCascade(@NonNull Realm realm, @Nullable RealmModel object) {
        deleteCascade(object, Collections.newSetFromMap(new IdentityHashMap<>()));
    }

    private static void deleteCascade(RealmModel object, Set<Object> visited) {
        if (object == null || !RealmObject.isManaged(object) || !RealmObject.isValid(object) || !visited.add(object)) {
            return;
        }
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(SkipDelete.class)
                        || field.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                Object value = readField(object, field);
                if (value instanceof RealmModel) {
                    deleteCascade((RealmModel) value, visited);
                } else if (value instanceof List) {
                    for (Object element : new ArrayList<>((List<?>) value)) {
                        if (element instanceof RealmModel) {
                            deleteCascade((RealmModel) element, visited);
                        }
                    }
                }
            }
        }
        if (RealmObject.isValid(object)) {
            RealmObject.deleteFromRealm(object);
        }
    }

    /**
     * A field's value, through its getter when it has one (managed objects are read through their
     * accessors).
     */
    private static Object readField(Object object, Field field) {
        String name = field.getName();
        String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String getter : new String[]{"get" + suffix, "realmGet$" + name}) {
            try {
                Method method = object.getClass().getMethod(getter);
                if (method.getParameterTypes().length == 0) {
                    return method.invoke(object);
                }
            } catch (ReflectiveOperationException ignored) {
                // no such accessor
            }
        }
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            Logger.e(TAG, "readField: " + name, e);
            return null;
        }
    }

    public static <T extends RealmModel> void addChangeListener(T object, RealmObjectChangeListener<T> listener) {
        if (object != null && RealmObject.isManaged(object)) {
            RealmObject.addChangeListener(object, listener);
        }
    }

    public static <T extends RealmModel> void addChangeListener(T object, RealmChangeListener<T> listener) {
        if (object != null && RealmObject.isManaged(object)) {
            RealmObject.addChangeListener(object, listener);
        }
    }

    public static void removeAllChangeListeners(@Nullable RealmModel object) {
        if (object != null && RealmObject.isManaged(object)) {
            RealmObject.removeAllChangeListeners(object);
        }
    }

    public static void removeAllChangeListeners(@Nullable RealmResults<?> results) {
        if (results != null) {
            results.removeAllChangeListeners();
        }
    }

    /**
     * Releases one reference to the Realm; null and closed Realms are skipped.
     */
    public static void closeRealmInstance(@Nullable Realm realm) {
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }
}
