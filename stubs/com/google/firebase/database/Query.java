// Stand-in for Realtime Database's Query (not served here): a location of the in-memory tree,
// optionally ordered by a child's value and started at a number, with value and child listeners.
package com.google.firebase.database;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    final String orderByChild;
    final Double startAt;

    Query(FirebaseDatabase database, List<String> path, String orderByChild, Double startAt) {
        this.database = database;
        this.path = Collections.unmodifiableList(path);
        this.orderByChild = orderByChild;
        this.startAt = startAt;
    }

    @NonNull
    public Query orderByChild(@NonNull String childPath) {
        if (orderByChild != null) {
            throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        }
        return new Query(database, path(), childPath, startAt);
    }

    @NonNull
    public Query startAt(double value) {
        if (startAt != null) {
            throw new IllegalArgumentException("Can't call startAt() or equalTo() multiple times");
        }
        return new Query(database, path(), orderByChild, value);
    }

    private List<String> path() {
        return new ArrayList<>(path);
    }

    @NonNull
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        database.listen(this, listener, null, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(@NonNull ValueEventListener listener) {
        database.listen(this, listener, null, true);
    }

    @NonNull
    public ChildEventListener addChildEventListener(@NonNull ChildEventListener listener) {
        database.listen(this, null, listener, false);
        return listener;
    }

    public void removeEventListener(@NonNull ValueEventListener listener) {
        database.unlisten(this, listener);
    }

    public void removeEventListener(@NonNull ChildEventListener listener) {
        database.unlisten(this, listener);
    }

    @NonNull
    public DatabaseReference getRef() {
        return new DatabaseReference(database, path());
    }

    boolean isDefault() {
        return orderByChild == null && startAt == null;
    }

    /** The children of a node that the query lets through, in its order. */
    @SuppressWarnings("unchecked")
    List<Map.Entry<String, Object>> children(Object node) {
        List<Map.Entry<String, Object>> list = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
                if (startAt == null || compareValues(orderValue(e.getValue()), startAt) >= 0) {
                    list.add(e);
                }
            }
        }
        Collections.sort(list, (a, b) -> {
            int c = orderByChild == null ? 0 : compareValues(orderValue(a.getValue()), orderValue(b.getValue()));
            return c != 0 ? c : compareKeys(a.getKey(), b.getKey());
        });
        return list;
    }

    @SuppressWarnings("unchecked")
    private Object orderValue(Object child) {
        if (orderByChild == null) {
            return null;
        }
        Object v = child;
        for (String part : orderByChild.split("/")) {
            v = v instanceof Map ? ((Map<String, Object>) v).get(part) : null;
        }
        return v;
    }

    /** The database's order of values: null, false, true, numbers, strings, objects. */
    private static int compareValues(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) {
            return 0;
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 2 : 1;
        }
        if (v instanceof Number) {
            return 3;
        }
        return v instanceof String ? 4 : 5;
    }

    /** Keys that are integers come first, in numeric order, then the others as strings. */
    private static int compareKeys(String a, String b) {
        // Any key of up to 18 digits counts as an integer here, while the real database puts only
        // keys that parse as 32-bit integers first; so a ten-digit key such as 9999999999 sorts
        // numerically here but as a string, after every integer key, there.
        Long x = asInteger(a);
        Long y = asInteger(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static Long asInteger(String key) {
        try {
            return key.matches("-?[0-9]{1,18}") ? Long.parseLong(key) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        Query q = (Query) o;
        return q.database == database && q.path.equals(path) && Objects.equals(q.orderByChild, orderByChild)
                && Objects.equals(q.startAt, startAt);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, orderByChild, startAt);
    }
}
