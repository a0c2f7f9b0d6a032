// Stand-in for Cloud Firestore's Query (not served here): filters, ordering and limit over the
// documents of one collection of the in-memory store, read once or listened to.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    private enum Op {
        LESS_THAN,
        GREATER_THAN,
        EQUAL,
        ARRAY_CONTAINS
    }

    private static final class Filter {
        final String field;
        final Op op;
        final Object value;

        Filter(String field, Op op, Object value) {
            this.field = field;
            this.op = op;
            this.value = value;
        }

        boolean matches(Map<String, Object> data) {
            if (!Values.has(data, field)) {
                return false;
            }
            Object actual = Values.get(data, field);
            switch (op) {
                case EQUAL:
                    return Values.same(actual, value);
                case ARRAY_CONTAINS:
                    if (actual instanceof List) {
                        for (Object o : (List<?>) actual) {
                            if (Values.same(o, value)) {
                                return true;
                            }
                        }
                    }
                    return false;
                default:
                    Integer c = Values.compare(actual, value);
                    return c != null && (op == Op.LESS_THAN ? c < 0 : c > 0);
            }
        }
    }

    private static final class Order {
        final String field;
        final Direction direction;

        Order(String field, Direction direction) {
            this.field = field;
            this.direction = direction;
        }
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Filter> filters;
    private final List<Order> orders;
    private final long limit;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, Collections.<Filter>emptyList(), Collections.<Order>emptyList(), -1);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Filter> filters, List<Order> orders, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
    }

    private Query with(Filter filter) {
        List<Filter> list = new ArrayList<>(filters);
        list.add(filter);
        return new Query(firestore, collectionPath, list, orders, limit);
    }

    @NonNull
    public Query whereEqualTo(@NonNull String field, Object value) {
        return with(new Filter(field, Op.EQUAL, Values.toPlain(value)));
    }

    @NonNull
    public Query whereLessThan(@NonNull String field, @NonNull Object value) {
        return with(new Filter(field, Op.LESS_THAN, Values.toPlain(value)));
    }

    @NonNull
    public Query whereGreaterThan(@NonNull String field, @NonNull Object value) {
        return with(new Filter(field, Op.GREATER_THAN, Values.toPlain(value)));
    }

    @NonNull
    public Query whereArrayContains(@NonNull String field, @NonNull Object value) {
        return with(new Filter(field, Op.ARRAY_CONTAINS, Values.toPlain(value)));
    }

    @NonNull
    public Query orderBy(@NonNull String field, @NonNull Direction direction) {
        List<Order> list = new ArrayList<>(orders);
        list.add(new Order(field, direction));
        return new Query(firestore, collectionPath, filters, list, limit);
    }

    @NonNull
    public Query limit(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        }
        return new Query(firestore, collectionPath, filters, orders, limit);
    }

    @NonNull
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> documents = firestore.run(this);
        List<DocumentChange> changes = new ArrayList<>();
        for (QueryDocumentSnapshot document : documents) {
            changes.add(new DocumentChange(DocumentChange.Type.ADDED, document));
        }
        // The Task is already complete when it is returned, unlike Firestore, whose get() finishes
        // later after reading its cache or the server.
        return Tasks.forResult(new QuerySnapshot(documents, changes));
    }

    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<QuerySnapshot> listener) {
        return firestore.listen(this, listener);
    }

    /** The documents of the collection that pass the filters, ordered, up to the limit. */
    List<QueryDocumentSnapshot> select(Map<String, Map<String, Object>> documents) {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) {
            String path = e.getKey();
            if (!path.substring(0, path.lastIndexOf('/')).equals(collectionPath)) {
                continue;
            }
            boolean matches = true;
            for (Filter filter : filters) {
                matches &= filter.matches(e.getValue());
            }
            for (Order order : orders) {
                // a document without the ordered field is left out of an ordered query
                matches &= Values.has(e.getValue(), order.field);
            }
            if (matches) {
                result.add(new QueryDocumentSnapshot(path, Values.deepCopy(e.getValue())));
            }
        }
        Collections.sort(result, (a, b) -> {
            for (Order order : orders) {
                // Values of different kinds give null here and count as a tie, so the next order
                // or the id decides, while Firestore sorts mixed kinds by a fixed order of value
                // types.
                Integer c = Values.compare(Values.get(a.data, order.field), Values.get(b.data, order.field));
                if (c != null && c != 0) {
                    return order.direction == Direction.ASCENDING ? c : -c;
                }
            }
            return a.getId().compareTo(b.getId());
        });
        return limit > 0 && result.size() > limit ? new ArrayList<>(result.subList(0, (int) limit)) : result;
    }
}
