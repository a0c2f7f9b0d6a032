// Stand-in for io.realm.RealmSchema (Realm Java): the classes of a Realm, reached by name in migrations.
package io.realm;

import java.util.LinkedHashSet;
import java.util.Set;

public class RealmSchema {
    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    /** The class of that name, or null when the Realm has none. */
    public RealmObjectSchema get(String className) {
        DynamicRealmObject.DynClass dc = store.dynClass(className);
        return dc == null ? null : new RealmObjectSchema(store, dc);
    }

    public RealmObjectSchema create(String className) {
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException("Null or empty class names are not allowed");
        }
        return new RealmObjectSchema(store, store.createDynClass(className));
    }

    public boolean contains(String className) {
        return store.dynClass(className) != null;
    }

    public void remove(String className) {
        if (!contains(className)) {
            throw new IllegalArgumentException("Cannot remove class because it is not in this Realm: " + className);
        }
        store.removeDynClass(className);
    }

    public Set<RealmObjectSchema> getAll() {
        Set<RealmObjectSchema> all = new LinkedHashSet<>();
        for (String name : store.dynClassNames()) {
            all.add(get(name));
        }
        return all;
    }
}
