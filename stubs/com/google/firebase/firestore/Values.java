// Stand-in helper for Cloud Firestore (not served here): turns the objects the app writes into plain
// field values (Map, List, String, Boolean, Long, Double, null, FieldValue) and back into its model
// classes with Gson, so @SerializedName names the document fields.
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.ToNumberPolicy;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class Values {
    static final Gson GSON = new GsonBuilder().serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private Values() {
    }

    static Object toPlain(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof FieldValue) {
            return v;
        }
        if (v instanceof Number) {
            return number((Number) v);
        }
        // A Character becomes a one-letter String here, while Firestore's own mapper rejects
        // characters and asks for Strings.
        if (v instanceof Character) {
            return v.toString();
        }
        if (v instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                // Keys of any type become Strings through String.valueOf, where Firestore rejects
                // maps whose keys are not Strings.
                map.put(String.valueOf(e.getKey()), toPlain(e.getValue()));
            }
            return map;
        }
        if (v instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object o : (Collection<?>) v) {
                list.add(toPlain(o));
            }
            return list;
        }
        // Java arrays are written as lists here; Firestore's mapper refuses arrays and asks for
        // Lists.
        if (v.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0, n = Array.getLength(v); i < n; i++) {
                list.add(toPlain(Array.get(v, i)));
            }
            return list;
        }
        // Gson reads every non-transient field and honours @SerializedName, and it writes a Date
        // as text, while Firestore maps public getters and fields with @PropertyName and stores
        // dates as timestamps.
        return fromJson(GSON.toJsonTree(v));
    }

    static Object fromJson(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) {
                return p.getAsBoolean();
            }
            if (p.isNumber()) {
                return number(p.getAsNumber());
            }
            return p.getAsString();
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) {
                list.add(fromJson(item));
            }
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
            map.put(entry.getKey(), fromJson(entry.getValue()));
        }
        return map;
    }

    static Object number(Number n) {
        if (n instanceof Double || n instanceof Float) {
            return n.doubleValue();
        }
        if (n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte) {
            return n.longValue();
        }
        // Other Number types such as BigDecimal become a long or double from their text here,
        // while Firestore rejects numbers that are not int, long, float or double.
        String s = n.toString();
        return s.contains(".") || s.contains("e") || s.contains("E") ? (Object) n.doubleValue() : (Object) n.longValue();
    }

    static <T> T toObject(Map<String, Object> data, Class<T> valueType) {
        return GSON.fromJson(GSON.toJsonTree(data), valueType);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> deepCopy(Map<String, Object> map) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Map) {
                v = deepCopy((Map<String, Object>) v);
            } else if (v instanceof List) {
                v = new ArrayList<>((List<Object>) v);
            }
            copy.put(e.getKey(), v);
        }
        return copy;
    }

    /** Value of a dotted field path ("last_message.updated_at"), or null. */
    @SuppressWarnings("unchecked")
    static Object get(Map<String, Object> data, String path) {
        Object current = data;
        for (String part : path.split("\\.")) {
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map<String, Object>) current).get(part);
        }
        return current;
    }

    static boolean has(Map<String, Object> data, String path) {
        int dot = path.lastIndexOf('.');
        Object parent = dot < 0 ? data : get(data, path.substring(0, dot));
        return parent instanceof Map && ((Map<?, ?>) parent).containsKey(path.substring(dot + 1));
    }

    /** Writes value at a dotted path, making the maps on the way; a FieldValue is applied to the old value. */
    @SuppressWarnings("unchecked")
    static void put(Map<String, Object> data, String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> current = data;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = current.get(parts[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                current.put(parts[i], next);
            }
            current = (Map<String, Object>) next;
        }
        String last = parts[parts.length - 1];
        current.put(last, value instanceof FieldValue ? ((FieldValue) value).apply(current.get(last)) : value);
    }

    /** Set with merge: nested maps merge field by field, every other value replaces. */
    @SuppressWarnings("unchecked")
    static void merge(Map<String, Object> target, Map<String, Object> source) {
        for (Map.Entry<String, Object> e : source.entrySet()) {
            Object v = e.getValue();
            Object old = target.get(e.getKey());
            if (v instanceof Map && old instanceof Map) {
                merge((Map<String, Object>) old, (Map<String, Object>) v);
            } else if (v instanceof FieldValue) {
                target.put(e.getKey(), ((FieldValue) v).apply(old));
            } else if (v instanceof Map) {
                Map<String, Object> fresh = new LinkedHashMap<>();
                merge(fresh, (Map<String, Object>) v);
                target.put(e.getKey(), fresh);
            } else {
                target.put(e.getKey(), v);
            }
        }
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        if (a instanceof List && b instanceof List) {
            List<?> x = (List<?>) a;
            List<?> y = (List<?>) b;
            if (x.size() != y.size()) {
                return false;
            }
            for (int i = 0; i < x.size(); i++) {
                if (!same(x.get(i), y.get(i))) {
                    return false;
                }
            }
            return true;
        }
        if (a instanceof Map && b instanceof Map) {
            Map<?, ?> x = (Map<?, ?>) a;
            Map<?, ?> y = (Map<?, ?>) b;
            if (!x.keySet().equals(y.keySet())) {
                return false;
            }
            for (Iterator<?> it = x.keySet().iterator(); it.hasNext(); ) {
                Object k = it.next();
                if (!same(x.get(k), y.get(k))) {
                    return false;
                }
            }
            return true;
        }
        return Objects.equals(a, b);
    }

    /** Order of two values of the same kind (numbers, strings, booleans); null when they don't compare. */
    static Integer compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Long && b instanceof Long) {
                return Long.compare((Long) a, (Long) b);
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String && b instanceof String) {
            // String.compareTo orders by UTF-16 code units, while Firestore orders strings by
            // UTF-8 bytes, so characters outside the Basic Multilingual Plane can sort
            // differently.
            return ((String) a).compareTo((String) b);
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        return null;
    }
}
