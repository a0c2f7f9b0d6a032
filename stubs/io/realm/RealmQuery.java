// Stand-in for io.realm.RealmQuery (Realm Java): conditions on fields (dotted paths follow links and
// lists), joined by AND unless or() stands between them, grouped by beginGroup()/endGroup(), negated
// by not(); then sorted and run.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class RealmQuery<E> {

    private static final class Group {
        final boolean negated;
        final List<List<Predicate<Object>>> branches = new ArrayList<>();

        Group(boolean negated) {
            this.negated = negated;
            branches.add(new ArrayList<>());
        }

        boolean test(Object o) {
            for (List<Predicate<Object>> branch : branches) {
                boolean all = true;
                for (Predicate<Object> p : branch) {
                    if (!p.test(o)) {
                        all = false;
                        break;
                    }
                }
                if (all) return true;
            }
            return false;
        }
    }

    final BaseRealm realm;
    private final Class<E> clazz;
    private final Supplier<List<Object>> source;
    private final Deque<Group> groups = new ArrayDeque<>();
    private boolean negateNext;
    private final List<String> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();

    RealmQuery(BaseRealm realm, Class<E> clazz, Supplier<List<Object>> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
        groups.push(new Group(false));
    }

    // ------------------------------------------------------------ paths

    /** Checks a dotted path against the model classes and returns the type it ends at. */
    private Class<?> checkPath(String path) {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("Non-empty field name required.");
        }
        Class<?> type = clazz;
        for (String part : path.split("\\.")) {
            if (!RealmModel.class.isAssignableFrom(type)) {
                throw new IllegalArgumentException("Invalid query: field '" + part + "' in '" + path + "' does not follow a link");
            }
            Field f = RealmStore.ClassInfo.of(type).byName.get(part);
            if (f == null) {
                throw new IllegalArgumentException("Invalid query: field '" + part + "' not found in class '" + type.getSimpleName() + "'.");
            }
            type = RealmStore.ClassInfo.elementType(f);
        }
        return type;
    }

    /** The values a path reaches from an object; links that are null and empty lists give none. */
    private static List<Object> values(Object object, String path) {
        List<Object> current = Collections.singletonList(object);
        for (String part : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
                if (o == null) continue;
                Field f = RealmStore.ClassInfo.of(o.getClass()).byName.get(part);
                Object v = RealmStore.ClassInfo.get(f, o);
                if (v instanceof List) {
                    next.addAll((List<?>) v);
                } else {
                    next.add(v);
                }
            }
            current = next;
        }
        return current;
    }

    private RealmQuery<E> add(String path, Predicate<Object> valueTest) {
        // Only the path is checked in this stub, not whether the value suits the field's type, so
        // a mismatched condition simply matches nothing; Realm Java throws
        // IllegalArgumentException for such a type mismatch.
        checkPath(path);
        Predicate<Object> p = o -> {
            for (Object v : values(o, path)) {
                if (valueTest.test(v)) return true;
            }
            return false;
        };
        return addPredicate(p);
    }

    private RealmQuery<E> addPredicate(Predicate<Object> p) {
        if (negateNext) {
            p = p.negate();
            negateNext = false;
        }
        List<List<Predicate<Object>>> branches = groups.peek().branches;
        branches.get(branches.size() - 1).add(p);
        return this;
    }

    private static boolean same(Object stored, Object value, Case casing) {
        if (stored == null || value == null) return stored == value;
        if (stored instanceof Number && value instanceof Number) {
            if (stored instanceof Float || stored instanceof Double || value instanceof Float || value instanceof Double) {
                return ((Number) stored).doubleValue() == ((Number) value).doubleValue();
            }
            return ((Number) stored).longValue() == ((Number) value).longValue();
        }
        if (stored instanceof String && value instanceof String && casing == Case.INSENSITIVE) {
            return ((String) stored).equalsIgnoreCase((String) value);
        }
        if (stored instanceof byte[] && value instanceof byte[]) return Arrays.equals((byte[]) stored, (byte[]) value);
        return stored.equals(value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == b ? 0 : (a == null ? -1 : 1);
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    // ------------------------------------------------------------ conditions

    private RealmQuery<E> equal(String field, Object value, Case casing) {
        return add(field, v -> same(v, value, casing));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return equal(fieldName, value, casing);
    }

    public RealmQuery<E> equalTo(String fieldName, Byte value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Short value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return add(fieldName, v -> !same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return add(fieldName, v -> !same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return add(fieldName, v -> !same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return add(fieldName, v -> !same(v, value, Case.SENSITIVE));
    }

    private RealmQuery<E> in(String fieldName, Object[] values, Case casing) {
        if (values == null) {
            throw new IllegalArgumentException("Non-null 'values' required.");
        }
        return add(fieldName, v -> {
            for (Object value : values) {
                if (same(v, value, casing)) return true;
            }
            return false;
        });
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return in(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, String[] values, Case casing) {
        return in(fieldName, (Object[]) values, casing);
    }

    public RealmQuery<E> in(String fieldName, Byte[] values) {
        return in(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, Short[] values) {
        return in(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return in(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return in(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, Double[] values) {
        return in(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, Float[] values) {
        return in(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, Boolean[] values) {
        return in(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        if (value == null) {
            throw new IllegalArgumentException("Non-null 'value' required.");
        }
        String needle = casing == Case.INSENSITIVE ? value.toLowerCase(Locale.ROOT) : value;
        return add(fieldName, v -> v instanceof String
                && (casing == Case.INSENSITIVE ? ((String) v).toLowerCase(Locale.ROOT) : (String) v).contains(needle));
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return add(fieldName, v -> v instanceof String && ((String) v).startsWith(value));
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return add(fieldName, v -> v != null && compare(v, value) > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, double value) {
        return add(fieldName, v -> v != null && compare(v, value) > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return add(fieldName, v -> v != null && compare(v, value) >= 0);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return add(fieldName, v -> v != null && compare(v, value) < 0);
    }

    public RealmQuery<E> lessThan(String fieldName, double value) {
        return add(fieldName, v -> v != null && compare(v, value) < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return add(fieldName, v -> v != null && compare(v, value) <= 0);
    }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        return add(fieldName, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> isNull(String fieldName) {
        checkPath(fieldName);
        return addPredicate(o -> values(o, fieldName).contains(null) || values(o, fieldName).isEmpty());
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        checkPath(fieldName);
        return addPredicate(o -> {
            List<Object> values = values(o, fieldName);
            return !values.isEmpty() && !values.contains(null);
        });
    }

    // ------------------------------------------------------------ grouping

    public RealmQuery<E> or() {
        groups.peek().branches.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group(negateNext));
        negateNext = false;
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new IllegalStateException("endGroup() without a matching beginGroup()");
        }
        Group group = groups.pop();
        Predicate<Object> p = group::test;
        return addPredicate(group.negated ? p.negate() : p);
    }

    // ------------------------------------------------------------ sorting and running

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        // Paths through list fields pass this check, and the comparator in evaluate() then sorts
        // by a list's first value; Realm Java rejects sorting through a to-many relationship.
        checkPath(fieldName);
        sortFields.add(fieldName);
        sortOrders.add(sortOrder);
        return this;
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(fieldName1, sortOrder1).sort(fieldName2, sortOrder2);
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        // No check here that both arrays have the same length: fewer orders than fields ends in
        // ArrayIndexOutOfBoundsException and extra orders are ignored, whereas Realm Java throws
        // IllegalArgumentException when the lengths differ.
        for (int i = 0; i < fieldNames.length; i++) {
            sort(fieldNames[i], sortOrders[i]);
        }
        return this;
    }

    /** Runs the query against the current objects. */
    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        if (groups.size() != 1) {
            throw new IllegalStateException("beginGroup() without a matching endGroup()");
        }
        Group root = groups.peek();
        boolean unconditional = root.branches.size() == 1 && root.branches.get(0).isEmpty();
        List<E> out = new ArrayList<>();
        for (Object o : source.get()) {
            if (RealmStore.isValid(o) && (unconditional || root.test(o))) out.add((E) o);
        }
        if (!sortFields.isEmpty()) {
            Comparator<Object> comparator = (a, b) -> {
                for (int i = 0; i < sortFields.size(); i++) {
                    List<Object> va = values(a, sortFields.get(i));
                    List<Object> vb = values(b, sortFields.get(i));
                    int c = compare(va.isEmpty() ? null : va.get(0), vb.isEmpty() ? null : vb.get(0));
                    if (c != 0) return sortOrders.get(i) == Sort.ASCENDING ? c : -c;
                }
                return 0;
            };
            out.sort(comparator);
        }
        return out;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(realm, this);
    }

    public RealmResults<E> findAllAsync() {
        // In this stub the query runs at once on the calling thread, so the results are already
        // loaded on return; Realm Java returns a RealmResults that is not yet loaded and fills it
        // in later.
        return findAll();
    }

    public E findFirst() {
        realm.checkIfValid();
        List<E> all = evaluate();
        return all.isEmpty() ? null : all.get(0);
    }

    public long count() {
        realm.checkIfValid();
        return evaluate().size();
    }

    public Number max(String fieldName) {
        return findAll().max(fieldName);
    }

    public Number min(String fieldName) {
        return findAll().min(fieldName);
    }

    public Number sum(String fieldName) {
        return findAll().sum(fieldName);
    }

    static Object fieldValue(Object object, String fieldName) {
        List<Object> values = values(object, fieldName);
        return values.isEmpty() ? null : values.get(0);
    }

    Class<E> getModelClass() {
        return clazz;
    }
}
