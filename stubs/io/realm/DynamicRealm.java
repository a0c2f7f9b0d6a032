// Stand-in for io.realm.DynamicRealm (Realm Java): a Realm whose classes are reached by name, as
// migrations see it.
package io.realm;

public class DynamicRealm extends BaseRealm {
    private static final String DYNAMIC = "dynamic";
    private final RealmSchema schema;

    DynamicRealm(RealmConfiguration configuration) {
        super(configuration, DYNAMIC);
        this.schema = new RealmSchema(store);
    }

    /** Opens the file as it is: no schema version check and no migration. */
    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        return obtain(configuration, DYNAMIC, () -> {
            RealmStore store = RealmStore.get(configuration.getPath());
            store.writeLock.lock();
            try {
                if (store.schemaVersion < 0) {
                    store.schemaVersion = configuration.getSchemaVersion();
                }
                store.toDynamic();
            } finally {
                store.writeLock.unlock();
            }
            return new DynamicRealm(configuration);
        });
    }

    public RealmSchema getSchema() {
        return schema;
    }

    /**
     * Neither createObject overload here checks validity or a write transaction, unlike Realm,
     * which throws IllegalStateException when an object is created outside a write transaction.
     */
    public DynamicRealmObject createObject(String className) {
        RealmObjectSchema objectSchema = requireClass(className);
        if (objectSchema.hasPrimaryKey()) {
            throw new IllegalArgumentException("'" + className + "' has a primary key, use 'createObject(String, Object)' instead.");
        }
        return newRow(objectSchema.dynClass, null);
    }

    public DynamicRealmObject createObject(String className, Object primaryKeyValue) {
        RealmObjectSchema objectSchema = requireClass(className);
        if (!objectSchema.hasPrimaryKey()) {
            throw new IllegalArgumentException("'" + className + "' does not have a primary key defined");
        }
        DynamicRealmObject.DynClass dc = objectSchema.dynClass;
        DynamicRealmObject.DynField pk = dc.field(dc.primaryKey);
        Object key = RealmStore.keyOf(RealmStore.convert(primaryKeyValue, pk.type));
        for (DynamicRealmObject.Row row : dc.rows) {
            if (java.util.Objects.equals(RealmStore.keyOf(row.values.get(dc.primaryKey)), key)) {
                throw new io.realm.exceptions.RealmPrimaryKeyConstraintException("Primary key value already exists: " + primaryKeyValue + " in " + className);
            }
        }
        return newRow(dc, RealmStore.convert(primaryKeyValue, pk.type));
    }

    private RealmObjectSchema requireClass(String className) {
        RealmObjectSchema objectSchema = schema.get(className);
        if (objectSchema == null) {
            throw new IllegalArgumentException("Class not found: " + className);
        }
        return objectSchema;
    }

    private DynamicRealmObject newRow(DynamicRealmObject.DynClass dc, Object primaryKeyValue) {
        DynamicRealmObject.Row row = new DynamicRealmObject.Row(dc);
        for (DynamicRealmObject.DynField f : dc.fields.values()) {
            row.values.put(f.name, f.defaultValue());
        }
        if (dc.primaryKey != null) {
            row.values.put(dc.primaryKey, primaryKeyValue);
        }
        dc.rows.add(row);
        store.version++;
        return new DynamicRealmObject(row, store);
    }

    @Override
    public String toString() {
        return "DynamicRealm[" + getPath() + "]";
    }
}
