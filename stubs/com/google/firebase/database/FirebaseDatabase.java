// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here): a
// small in-memory JSON tree for this process. Writes complete at once through real
// com.google.android.gms.tasks Tasks; value and child listeners are told of every change under their
// location, on the main thread, until removed. The stand-in backend starts an empty one with itself.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Listeners here are never cancelled, so onCancelled is never called, whereas the real SDK cancels
 * a listener and calls onCancelled when the server refuses it, for example for lack of read
 * permission.
 */
public class FirebaseDatabase {
    /** Base of every reference's URL; the .invalid name resolves nowhere. */
    static final String URL = "https://realtime-database.invalid";

    private static FirebaseDatabase instance;

    private final Gson gson = new Gson();
    private Map<String, Object> root = new LinkedHashMap<>();
    private final List<Listening> listenings = new ArrayList<>();

    private FirebaseDatabase() {
    }

    @NonNull
    public static synchronized FirebaseDatabase getInstance() {
        // No FirebaseApp is needed here; the real getInstance throws IllegalStateException when
        // the default app has not been initialized.
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /**
     * Puts an empty database in place of this process's one, as the stand-in backend does when it
     * starts from its seed; references taken before stay on the old one, which no one writes to.
     */
    @NonNull
    public static synchronized FirebaseDatabase startEmpty() {
        instance = new FirebaseDatabase();
        return instance;
    }

    @NonNull
    public DatabaseReference getReference(@NonNull String path) {
        return new DatabaseReference(this, parse(path));
    }

    static List<String> parse(String pathString) {
        List<String> parts = new ArrayList<>();
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            if (part.matches(".*[.#$\\[\\]].*")) {
                throw new DatabaseException("Invalid Firebase Database path: " + pathString
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            }
            parts.add(part);
        }
        return parts;
    }

    synchronized Task<Void> set(List<String> path, Object value) {
        Object node = toNode(value);
        if (path.isEmpty()) {
            root = node instanceof Map ? castMap(node) : new LinkedHashMap<>();
        } else {
            write(root, path, 0, node);
        }
        for (Listening listening : new ArrayList<>(listenings)) {
            if (prefix(listening.query.path, path) || prefix(path, listening.query.path)) {
                listening.refresh(false);
            }
        }
        return Tasks.forResult(null);
    }

    private static void write(Map<String, Object> map, List<String> path, int index, Object node) {
        String key = path.get(index);
        if (index == path.size() - 1) {
            if (node == null) {
                map.remove(key);
            } else {
                map.put(key, node);
            }
            return;
        }
        Object child = map.get(key);
        if (!(child instanceof Map)) {
            if (node == null) {
                return;
            }
            child = new LinkedHashMap<String, Object>();
            map.put(key, child);
        }
        Map<String, Object> childMap = castMap(child);
        write(childMap, path, index + 1, node);
        if (childMap.isEmpty()) {
            map.remove(key);
        }
    }

    private static boolean prefix(List<String> head, List<String> path) {
        return head.size() <= path.size() && path.subList(0, head.size()).equals(head);
    }

    /** The stored form of a value: Map/String/Long/Double/Boolean, lists as index-keyed maps, objects through Gson. */
    private Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                putChild(map, String.valueOf(e.getKey()), toNode(e.getValue()));
            }
        } else if (value instanceof Collection || value.getClass().isArray()) {
            Object[] items = value instanceof Collection ? ((Collection<?>) value).toArray() : boxed(value);
            for (int i = 0; i < items.length; i++) {
                putChild(map, String.valueOf(i), toNode(items[i]));
            }
        } else {
            // Objects go through Gson, which reads fields, private ones included, by their Java
            // names; the real SDK maps objects through public getters and fields and honours its
            // own annotations such as Exclude and PropertyName.
            return toNode(fromJson(gson.toJsonTree(value)));
        }
        return map.isEmpty() ? null : map;
    }

    private static void putChild(Map<String, Object> map, String key, Object node) {
        parse(key);
        if (node != null) {
            map.put(key, node);
        }
    }

    private static Object[] boxed(Object array) {
        Object[] items = new Object[Array.getLength(array)];
        for (int i = 0; i < items.length; i++) {
            items[i] = Array.get(array, i);
        }
        return items;
    }

    private static Object fromJson(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive()) {
            return e.getAsJsonPrimitive().isBoolean() ? (Object) e.getAsBoolean()
                    : e.getAsJsonPrimitive().isNumber() ? e.getAsNumber() : e.getAsString();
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

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object node) {
        return (Map<String, Object>) node;
    }

    private Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? castMap(node).get(key) : null;
        }
        return copy(node);
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : castMap(node).entrySet()) {
            copy.put(e.getKey(), copy(e.getValue()));
        }
        return copy;
    }

    synchronized void listen(Query query, ValueEventListener valueListener, ChildEventListener childListener, boolean once) {
        Listening listening = new Listening(query, valueListener, childListener, once);
        listenings.add(listening);
        listening.refresh(true);
    }

    synchronized void unlisten(Query query, Object listener) {
        for (Listening listening : new ArrayList<>(listenings)) {
            // a plain location drops the listener from every query at that location
            if (listening.listener() == listener && listening.query.path.equals(query.path)
                    && (query.isDefault() || listening.query.equals(query))) {
                listening.active = false;
                listenings.remove(listening);
            }
        }
    }

    private static void post(Runnable runnable) {
        Looper main = Looper.getMainLooper();
        // Without a main looper the callback runs at once, on the writing thread and while this
        // object's lock is held; the real SDK calls listeners back on Android's main thread.
        if (main == null) {
            runnable.run();
        } else {
            new Handler(main).post(runnable);
        }
    }

    private final class Listening {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        final boolean once;
        volatile boolean active = true;
        private Object lastValue;
        private List<Map.Entry<String, Object>> lastChildren = new ArrayList<>();

        Listening(Query query, ValueEventListener valueListener, ChildEventListener childListener, boolean once) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
            this.once = once;
        }

        Object listener() {
            return valueListener != null ? valueListener : childListener;
        }

        void refresh(boolean first) {
            Object node = read(query.path);
            List<Map.Entry<String, Object>> children = query.children(node);
            if (valueListener != null) {
                Object value = node;
                if (!query.isDefault()) {
                    Map<String, Object> selected = new LinkedHashMap<>();
                    for (Map.Entry<String, Object> e : children) {
                        selected.put(e.getKey(), e.getValue());
                    }
                    value = selected.isEmpty() ? null : selected;
                }
                if (first || !Objects.equals(value, lastValue)) {
                    lastValue = value;
                    final DataSnapshot snapshot = new DataSnapshot(query.getRef(), value);
                    if (once) {
                        active = false;
                        listenings.remove(this);
                    }
                    post(() -> {
                        if (active || once) {
                            valueListener.onDataChange(snapshot);
                        }
                    });
                }
                return;
            }
            DatabaseReference ref = query.getRef();
            List<Runnable> events = new ArrayList<>();
            Map<String, Object> before = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : lastChildren) {
                before.put(e.getKey(), e.getValue());
            }
            Map<String, Object> after = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : children) {
                after.put(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, Object> e : before.entrySet()) {
                if (!after.containsKey(e.getKey())) {
                    final DataSnapshot removed = new DataSnapshot(ref.child(e.getKey()), e.getValue());
                    events.add(() -> childListener.onChildRemoved(removed));
                }
            }
            // Only added, changed and removed events are produced; a child whose position in the
            // query's order changes gets no onChildMoved call, which the real SDK makes.
            String previous = null;
            for (Map.Entry<String, Object> e : children) {
                final String previousKey = previous;
                final DataSnapshot snapshot = new DataSnapshot(ref.child(e.getKey()), e.getValue());
                if (!before.containsKey(e.getKey())) {
                    events.add(() -> childListener.onChildAdded(snapshot, previousKey));
                } else if (!Objects.equals(before.get(e.getKey()), e.getValue())) {
                    events.add(() -> childListener.onChildChanged(snapshot, previousKey));
                }
                previous = e.getKey();
            }
            lastChildren = children;
            for (final Runnable event : events) {
                post(() -> {
                    if (active) {
                        event.run();
                    }
                });
            }
        }
    }
}
