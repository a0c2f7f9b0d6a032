// Stand-in for io.realm.DynamicRealmObject (Realm Java): one row of a class reached by name, as
// migrations read and write it.
package io.realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DynamicRealmObject implements RealmModel {

    /** A field of a class known by name. */
    static final class DynField {
        final String name;
        final Class<?> type;
        final boolean list;
        final String linkClass;
        boolean indexed;
        boolean required;

        DynField(String name, Class<?> type, boolean list, String linkClass) {
            this.name = name;
            this.type = type;
            this.list = list;
            this.linkClass = linkClass;
        }

        Object defaultValue() {
            if (list) return new ArrayList<>();
            if (linkClass != null || type == null) return null;
            if (type == boolean.class) return false;
            if (type.isPrimitive()) return RealmStore.convert(0, type);
            if (required && type == String.class) return "";
            return null;
        }
    }

    /** A class known by name: its fields and rows. */
    static final class DynClass {
        final String name;
        final LinkedHashMap<String, DynField> fields = new LinkedHashMap<>();
        String primaryKey;
        final List<Row> rows = new ArrayList<>();

        DynClass(String name) {
            this.name = name;
        }

        DynField field(String fieldName) {
            DynField f = fields.get(fieldName);
            if (f == null) {
                throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName + " in class " + name);
            }
            return f;
        }
    }

    static final class Row {
        DynClass owner;
        final Map<String, Object> values = new LinkedHashMap<>();

        Row(DynClass owner) {
            this.owner = owner;
        }
    }

    final Row row;
    private final RealmStore store;

    DynamicRealmObject(Row row, RealmStore store) {
        this.row = row;
        this.store = store;
    }

    private Object value(String fieldName, Class<?>... expected) {
        DynField f = row.owner.field(fieldName);
        if (expected.length > 0) {
            boolean ok = false;
            for (Class<?> c : expected) ok |= c == f.type && !f.list;
            if (!ok) {
                throw new IllegalArgumentException("Field '" + fieldName + "' is not of the expected type in class " + row.owner.name);
            }
        }
        return row.values.get(fieldName);
    }

    private Object number(String fieldName) {
        Object v = value(fieldName, int.class, long.class, short.class, byte.class, Integer.class, Long.class, Short.class, Byte.class);
        if (v == null) {
            throw new IllegalStateException("Field '" + fieldName + "' is null");
        }
        return v;
    }

    public Object get(String fieldName) {
        Object v = value(fieldName);
        if (v instanceof Row) return new DynamicRealmObject((Row) v, store);
        return v;
    }

    public boolean getBoolean(String fieldName) {
        Object v = value(fieldName, boolean.class, Boolean.class);
        if (v == null) throw new IllegalStateException("Field '" + fieldName + "' is null");
        return (Boolean) v;
    }

    public int getInt(String fieldName) {
        return ((Number) number(fieldName)).intValue();
    }

    public long getLong(String fieldName) {
        return ((Number) number(fieldName)).longValue();
    }

    public float getFloat(String fieldName) {
        Object v = value(fieldName, float.class, Float.class);
        if (v == null) throw new IllegalStateException("Field '" + fieldName + "' is null");
        return (Float) v;
    }

    public double getDouble(String fieldName) {
        Object v = value(fieldName, double.class, Double.class);
        if (v == null) throw new IllegalStateException("Field '" + fieldName + "' is null");
        return (Double) v;
    }

    public String getString(String fieldName) {
        return (String) value(fieldName, String.class);
    }

    public Date getDate(String fieldName) {
        return (Date) value(fieldName, Date.class);
    }

    public DynamicRealmObject getObject(String fieldName) {
        DynField f = row.owner.field(fieldName);
        if (f.linkClass == null || f.list) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a link");
        }
        Object v = row.values.get(fieldName);
        return v == null ? null : new DynamicRealmObject((Row) v, store);
    }

    /** The objects of a list of links; changes go back through {@link #setList}. */
    public RealmList<DynamicRealmObject> getList(String fieldName) {
        // A new unmanaged list is built on each call, so adding to or removing from it leaves the
        // row unchanged until setList stores it. Realm instead returns a live list whose changes
        // go straight to the object.
        DynField f = row.owner.field(fieldName);
        if (!f.list || f.linkClass == null) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a list of objects");
        }
        RealmList<DynamicRealmObject> list = new RealmList<>();
        for (Object e : (List<?>) row.values.get(fieldName)) {
            list.add(new DynamicRealmObject((Row) e, store));
        }
        return list;
    }

    public <E> RealmList<E> getList(String fieldName, Class<E> primitiveType) {
        // Realm gives a live list here too. This one is a converted copy, and only setList writes
        // changes back.
        DynField f = row.owner.field(fieldName);
        if (!f.list || f.linkClass != null) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a list of values");
        }
        RealmList<E> list = new RealmList<>();
        for (Object e : (List<?>) row.values.get(fieldName)) {
            list.add(primitiveType.cast(RealmStore.convert(e, primitiveType)));
        }
        return list;
    }

    public boolean isNull(String fieldName) {
        return value(fieldName) == null;
    }

    public boolean hasField(String fieldName) {
        return row.owner.fields.containsKey(fieldName);
    }

    public String[] getFieldNames() {
        return row.owner.fields.keySet().toArray(new String[0]);
    }

    public String getType() {
        return row.owner.name;
    }

    /** Sets a field; numbers are converted to the field's type and strings parsed for number fields. */
    public void set(String fieldName, Object value) {
        // No setter in this stub checks for a write transaction, unlike Realm, which throws
        // IllegalStateException when a managed object is changed outside one.
        DynField f = row.owner.field(fieldName);
        if (f.list) {
            setList(fieldName, (RealmList<?>) value);
            return;
        }
        if (f.linkClass != null) {
            setObject(fieldName, (DynamicRealmObject) value);
            return;
        }
        if (value == null) {
            setNull(fieldName);
            return;
        }
        if (value instanceof String && f.type != String.class) {
            String s = (String) value;
            if (f.type == boolean.class || f.type == Boolean.class) value = Boolean.parseBoolean(s);
            else if (f.type == float.class || f.type == Float.class || f.type == double.class || f.type == Double.class) value = Double.parseDouble(s);
            else value = Long.parseLong(s);
        }
        Object converted = RealmStore.convert(value, f.type);
        if (converted != null && !wrap(f.type).isInstance(converted)) {
            throw new IllegalArgumentException("Value of type " + value.getClass().getSimpleName() + " can't be set on field '" + fieldName + "'");
        }
        row.values.put(fieldName, converted);
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        return Byte.class;
    }

    public void setBoolean(String fieldName, boolean value) {
        value(fieldName, boolean.class, Boolean.class);
        row.values.put(fieldName, value);
    }

    public void setInt(String fieldName, int value) {
        setLong(fieldName, value);
    }

    public void setLong(String fieldName, long value) {
        DynField f = row.owner.field(fieldName);
        value(fieldName, int.class, long.class, short.class, byte.class, Integer.class, Long.class, Short.class, Byte.class);
        row.values.put(fieldName, RealmStore.convert(value, f.type));
    }

    public void setFloat(String fieldName, float value) {
        value(fieldName, float.class, Float.class);
        row.values.put(fieldName, value);
    }

    public void setDouble(String fieldName, double value) {
        value(fieldName, double.class, Double.class);
        row.values.put(fieldName, value);
    }

    public void setString(String fieldName, String value) {
        DynField f = row.owner.field(fieldName);
        value(fieldName, String.class);
        if (value == null && f.required) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is required");
        }
        row.values.put(fieldName, value);
    }

    public void setObject(String fieldName, DynamicRealmObject value) {
        DynField f = row.owner.field(fieldName);
        if (f.linkClass == null || f.list) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a link");
        }
        if (value != null && !value.row.owner.name.equals(f.linkClass)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' links to " + f.linkClass + ", not " + value.row.owner.name);
        }
        row.values.put(fieldName, value == null ? null : value.row);
    }

    public void setList(String fieldName, RealmList<?> list) {
        DynField f = row.owner.field(fieldName);
        if (!f.list) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a list");
        }
        List<Object> values = new ArrayList<>();
        for (Object e : list) {
            values.add(e instanceof DynamicRealmObject ? ((DynamicRealmObject) e).row : e);
        }
        row.values.put(fieldName, values);
    }

    public void setNull(String fieldName) {
        DynField f = row.owner.field(fieldName);
        if (f.list || (f.type != null && f.type.isPrimitive()) || f.required) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not nullable");
        }
        row.values.put(fieldName, null);
    }

    public void deleteFromRealm() {
        // Only removes the row from its class's list, with no transaction check. Other objects
        // wrapping this row still read its values, and links from other rows still point at it.
        // Realm instead requires a write transaction, makes the object invalid and clears links to
        // it.
        row.owner.rows.remove(row);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DynamicRealmObject && ((DynamicRealmObject) o).row == row;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(row);
    }

    @Override
    public String toString() {
        return row.owner.name + " = dynamic[" + row.values + "]";
    }
}
