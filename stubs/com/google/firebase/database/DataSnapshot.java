// Stand-in for Realtime Database's DataSnapshot (not served here): the value at a location as read:
// getValue() gives Map/List/String/Long/Double/Boolean (null when nothing is there), getValue(Class)
// converts it, as the real one does, or through Gson for the app's model classes.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final DatabaseReference reference;
    private final Object value;

    DataSnapshot(DatabaseReference reference, Object value) {
        this.reference = reference;
        this.value = value;
    }

    @Nullable
    public String getKey() {
        return reference.getKey();
    }

    @NonNull
    public DatabaseReference getRef() {
        return reference;
    }

    public boolean exists() {
        return value != null;
    }

    @Nullable
    public Object getValue() {
        return export(value);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getValue(@NonNull Class<T> valueType) {
        Object v = export(value);
        if (v == null) {
            return null;
        }
        if (valueType == Object.class || valueType.isInstance(v) && !(v instanceof Number)) {
            return (T) v;
        }
        if (v instanceof Number) {
            Number n = (Number) v;
            boolean whole = n instanceof Long || n.doubleValue() == Math.rint(n.doubleValue());
            if (valueType == Long.class && whole) {
                return (T) Long.valueOf(n.longValue());
            }
            if (valueType == Integer.class && whole) {
                return (T) Integer.valueOf(n.intValue());
            }
            if (valueType == Double.class) {
                return (T) Double.valueOf(n.doubleValue());
            }
        }
        if (valueType == String.class || valueType == Long.class || valueType == Integer.class
                || valueType == Double.class || valueType == Boolean.class || !(v instanceof Map)) {
            throw new DatabaseException("Failed to convert value of type " + v.getClass().getName() + " to " + valueType.getSimpleName());
        }
        // Gson fills fields by their names and ignores getters, setters and @PropertyName, which
        // the real database's mapper uses.
        return GSON.fromJson(GSON.toJsonTree(v), valueType);
    }

    /** A node's children with keys 0..n-1 read back as a List, as the real database does. */
    @SuppressWarnings("unchecked")
    private static Object export(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = (Map<String, Object>) node;
        boolean array = true;
        // Only keys exactly 0..n-1 make a List here; the real database also returns one, with
        // nulls in the gaps, when more than half of the indices up to the largest are present.
        for (int i = 0; i < map.size() && array; i++) {
            array = map.containsKey(String.valueOf(i));
        }
        if (array) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < map.size(); i++) {
                list.add(export(map.get(String.valueOf(i))));
            }
            return list;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            copy.put(e.getKey(), export(e.getValue()));
        }
        return copy;
    }

    @NonNull
    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + export(value) + " }";
    }
}
