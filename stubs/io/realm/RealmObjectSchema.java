// Stand-in for io.realm.RealmObjectSchema (Realm Java): one class of a Realm, changed field by field in
// migrations.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private static final List<Class<?>> VALUE_TYPES = Arrays.asList(String.class, short.class, Short.class, int.class,
            Integer.class, long.class, Long.class, byte.class, Byte.class, float.class, Float.class, double.class,
            Double.class, boolean.class, Boolean.class, byte[].class, Date.class);

    private final RealmStore store;
    final DynamicRealmObject.DynClass dynClass;

    RealmObjectSchema(RealmStore store, DynamicRealmObject.DynClass dynClass) {
        this.store = store;
        this.dynClass = dynClass;
    }

    public String getClassName() {
        return dynClass.name;
    }

    public boolean hasField(String fieldName) {
        return dynClass.fields.containsKey(fieldName);
    }

    public Set<String> getFieldNames() {
        return new HashSet<>(dynClass.fields.keySet());
    }

    public boolean hasPrimaryKey() {
        return dynClass.primaryKey != null;
    }

    public String getPrimaryKey() {
        if (dynClass.primaryKey == null) {
            throw new IllegalStateException(dynClass.name + " doesn't have a primary key.");
        }
        return dynClass.primaryKey;
    }

    public boolean isPrimaryKey(String fieldName) {
        return fieldName.equals(dynClass.primaryKey);
    }

    public boolean isIndexed(String fieldName) {
        return dynClass.field(fieldName).indexed;
    }

    public boolean isNullable(String fieldName) {
        DynamicRealmObject.DynField f = dynClass.field(fieldName);
        return !f.list && !f.required && (f.type == null || !f.type.isPrimitive());
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (!VALUE_TYPES.contains(fieldType)) {
            throw new IllegalArgumentException("Realm doesn't support this field type: " + fieldName + "(" + fieldType + ")");
        }
        DynamicRealmObject.DynField f = new DynamicRealmObject.DynField(fieldName, fieldType, false, null);
        List<FieldAttribute> attrs = Arrays.asList(attributes);
        f.required = attrs.contains(FieldAttribute.REQUIRED);
        f.indexed = attrs.contains(FieldAttribute.INDEXED) || attrs.contains(FieldAttribute.PRIMARY_KEY);
        // Any supported value type may become the primary key in this stub; Realm Java accepts
        // only string and integer kinds (plus a few id types in later releases) and throws for
        // float, double, boolean, date or byte array keys.
        if (attrs.contains(FieldAttribute.PRIMARY_KEY)) {
            if (dynClass.primaryKey != null) {
                throw new IllegalStateException("A primary key is already defined for " + dynClass.name);
            }
            if (dynClass.rows.size() > 1) {
                throw new IllegalArgumentException("Field '" + fieldName + "' cannot be a primary key: existing rows would share its default value");
            }
        }
        addField(f);
        if (attrs.contains(FieldAttribute.PRIMARY_KEY)) {
            dynClass.primaryKey = fieldName;
        }
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        addField(new DynamicRealmObject.DynField(fieldName, null, false, objectSchema.getClassName()));
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        addField(new DynamicRealmObject.DynField(fieldName, null, true, objectSchema.getClassName()));
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        if (!VALUE_TYPES.contains(primitiveType)) {
            throw new IllegalArgumentException("Realm doesn't support lists of " + primitiveType);
        }
        addField(new DynamicRealmObject.DynField(fieldName, primitiveType, true, null));
        return this;
    }

    private void addField(DynamicRealmObject.DynField f) {
        // Only null and empty names are refused in this stub; Realm Java also refuses names that
        // contain '.' and names longer than 63 characters.
        if (f.name == null || f.name.isEmpty()) {
            throw new IllegalArgumentException("Field name can not be null or empty");
        }
        if (dynClass.fields.containsKey(f.name)) {
            throw new IllegalArgumentException("Field already exists in '" + dynClass.name + "': " + f.name);
        }
        dynClass.fields.put(f.name, f);
        for (DynamicRealmObject.Row row : dynClass.rows) {
            row.values.put(f.name, f.defaultValue());
        }
        store.version++;
    }

    public RealmObjectSchema removeField(String fieldName) {
        if (!dynClass.fields.containsKey(fieldName)) {
            throw new IllegalStateException(fieldName + " does not exist.");
        }
        dynClass.fields.remove(fieldName);
        if (fieldName.equals(dynClass.primaryKey)) {
            dynClass.primaryKey = null;
        }
        for (DynamicRealmObject.Row row : dynClass.rows) {
            row.values.remove(fieldName);
        }
        store.version++;
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        if (!dynClass.fields.containsKey(currentFieldName)) {
            throw new IllegalArgumentException("Field '" + currentFieldName + "' does not exist in " + dynClass.name);
        }
        if (dynClass.fields.containsKey(newFieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + dynClass.name + "': " + newFieldName);
        }
        Map<String, DynamicRealmObject.DynField> renamed = new LinkedHashMap<>();
        for (Map.Entry<String, DynamicRealmObject.DynField> e : dynClass.fields.entrySet()) {
            DynamicRealmObject.DynField f = e.getValue();
            if (e.getKey().equals(currentFieldName)) {
                DynamicRealmObject.DynField n = new DynamicRealmObject.DynField(newFieldName, f.type, f.list, f.linkClass);
                n.indexed = f.indexed;
                n.required = f.required;
                renamed.put(newFieldName, n);
            } else {
                renamed.put(e.getKey(), f);
            }
        }
        dynClass.fields.clear();
        dynClass.fields.putAll(renamed);
        if (currentFieldName.equals(dynClass.primaryKey)) {
            dynClass.primaryKey = newFieldName;
        }
        for (DynamicRealmObject.Row row : dynClass.rows) {
            row.values.put(newFieldName, row.values.remove(currentFieldName));
        }
        store.version++;
        return this;
    }

    /** Runs the function on every object of this class. */
    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject.Row row : new ArrayList<>(dynClass.rows)) {
            function.apply(new DynamicRealmObject(row, store));
        }
        store.version++;
        return this;
    }
}
