// Stand-in for io.realm.RealmObject (Realm Java): the optional base class of model classes, and the
// static helpers that work on any RealmModel.
package io.realm;

public abstract class RealmObject implements RealmModel {

    public static <E extends RealmModel> boolean isManaged(E object) {
        return RealmStore.isManaged(object);
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        return !RealmStore.isManaged(object) || RealmStore.isValid(object);
    }

    /**
     * Always true in this stub, while Realm Java reports false for a managed object whose
     * asynchronous query has not finished yet.
     */
    public static <E extends RealmModel> boolean isLoaded(E object) {
        return true;
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        RealmStore store = managedStore(object);
        store.deleteObject(object);
    }

    private static RealmStore managedStore(Object object) {
        RealmStore store = RealmStore.storeOf(object);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be used here.");
        }
        return store;
    }

    public static <E extends RealmModel> void addChangeListener(E object, RealmChangeListener<E> listener) {
        managedStore(object).addListener(object, listener);
    }

    public static <E extends RealmModel> void addChangeListener(E object, RealmObjectChangeListener<E> listener) {
        managedStore(object).addListener(object, listener);
    }

    public static <E extends RealmModel> void removeChangeListener(E object, RealmChangeListener<E> listener) {
        // An unmanaged object is silently ignored here and in the two methods below; Realm Java
        // throws IllegalArgumentException when removing listeners from one.
        RealmStore store = RealmStore.storeOf(object);
        if (store != null) store.removeListener(object, listener);
    }

    public static <E extends RealmModel> void removeChangeListener(E object, RealmObjectChangeListener<E> listener) {
        RealmStore store = RealmStore.storeOf(object);
        if (store != null) store.removeListener(object, listener);
    }

    public static <E extends RealmModel> void removeAllChangeListeners(E object) {
        RealmStore store = RealmStore.storeOf(object);
        if (store != null) store.removeListener(object, null);
    }

    public final boolean isManaged() {
        return isManaged(this);
    }

    public final boolean isValid() {
        return isValid(this);
    }

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        managedStore(this).addListener(this, listener);
    }

    public final <E extends RealmModel> void addChangeListener(RealmObjectChangeListener<E> listener) {
        managedStore(this).addListener(this, listener);
    }

    public final void removeAllChangeListeners() {
        removeAllChangeListeners(this);
    }
}
