// Stand-in for Realm's native storage engine (Realm Java / realm-core): the objects of one Realm file,
// kept in memory for the life of the process. Typed objects are plain instances of the model classes
// (the managed objects); rows written through DynamicRealm (migrations) are kept as field maps and
// turned into objects on first typed use of their class, matching fields by name.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    /** Every managed object, mapped to the store that holds it. */
    private static final Map<Object, RealmStore> MANAGED = Collections.synchronizedMap(new IdentityHashMap<>());
    /** Managed objects that were deleted: still managed, no longer valid. */
    private static final Set<Object> DELETED = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    final String path;
    long schemaVersion = -1;
    /** Bumped by every change, so live results know when to query again. */
    volatile long version;
    private final Map<String, Table> tables = new LinkedHashMap<>();
    final ReentrantLock writeLock = new ReentrantLock();
    private Map<Object, Object[]> rollbackValues;
    private Map<String, List<Object>> rollbackRows;
    private final Set<Object> deletedInTransaction = Collections.newSetFromMap(new IdentityHashMap<>());
    private final List<ListenerEntry> listeners = new CopyOnWriteArrayList<>();
    /** DynamicRealm rows turned into typed objects, while a conversion runs. */
    private final Map<DynamicRealmObject.Row, Object> converted = new IdentityHashMap<>();

    private RealmStore(String path) {
        this.path = path;
    }

    static synchronized RealmStore get(String path) {
        RealmStore store = STORES.get(path);
        if (store == null) {
            store = new RealmStore(path);
            STORES.put(path, store);
        }
        return store;
    }

    static synchronized void delete(String path) {
        STORES.remove(path);
    }

    static RealmStore storeOf(Object object) {
        return object == null ? null : MANAGED.get(object);
    }

    static boolean isManaged(Object object) {
        return object != null && (MANAGED.containsKey(object) || DELETED.contains(object));
    }

    static boolean isValid(Object object) {
        return object != null && !DELETED.contains(object);
    }

    // ---------------------------------------------------------------- model classes

    static final class ClassInfo {
        private static final Map<Class<?>, ClassInfo> CACHE = new ConcurrentHashMap<>();
        final Class<?> type;
        final String name;
        final Field[] fields;
        final Map<String, Field> byName = new LinkedHashMap<>();
        final Field primaryKey;

        private ClassInfo(Class<?> type) {
            this.type = type;
            this.name = type.getSimpleName();
            List<Class<?>> chain = new ArrayList<>();
            for (Class<?> c = type; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            Field pk = null;
            for (Class<?> c : chain) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    f.setAccessible(true);
                    byName.put(f.getName(), f);
                    if (f.isAnnotationPresent(PrimaryKey.class)) {
                        pk = f;
                    }
                }
            }
            this.fields = byName.values().toArray(new Field[0]);
            this.primaryKey = pk;
        }

        static ClassInfo of(Class<?> type) {
            ClassInfo info = CACHE.get(type);
            if (info == null) {
                info = new ClassInfo(type);
                CACHE.put(type, info);
            }
            return info;
        }

        Object newInstance() {
            try {
                Constructor<?> c = type.getDeclaredConstructor();
                c.setAccessible(true);
                return c.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Realm model class " + type.getName() + " needs a no-argument constructor", e);
            }
        }

        /** The class a field links to: the field type, or a RealmList's element type; null for values. */
        static Class<?> elementType(Field f) {
            if (RealmList.class.isAssignableFrom(f.getType()) || List.class.isAssignableFrom(f.getType())) {
                Type t = f.getGenericType();
                if (t instanceof ParameterizedType) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (arg instanceof Class) {
                        return (Class<?>) arg;
                    }
                }
                return Object.class;
            }
            return f.getType();
        }

        static Object get(Field f, Object o) {
            try {
                return f.get(o);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        static void set(Field f, Object o, Object value) {
            try {
                f.set(o, convert(value, f.getType()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Converts a stored value to a field's type (numbers widen or narrow, null primitives become 0). */
    static Object convert(Object value, Class<?> type) {
        if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class) {
            if (value == null) {
                if (!type.isPrimitive()) return null;
                if (type == boolean.class) return false;
                value = 0;
            }
            if (value instanceof Number) {
                Number n = (Number) value;
                if (type == int.class || type == Integer.class) return n.intValue();
                if (type == long.class || type == Long.class) return n.longValue();
                if (type == float.class || type == Float.class) return n.floatValue();
                if (type == double.class || type == Double.class) return n.doubleValue();
                if (type == short.class || type == Short.class) return n.shortValue();
                if (type == byte.class || type == Byte.class) return n.byteValue();
            }
        }
        return value;
    }

    // ---------------------------------------------------------------- tables

    static final class Table {
        final String name;
        Class<?> type;
        final List<Object> rows = new ArrayList<>();
        final Map<Object, Object> byPrimaryKey = new HashMap<>();
        /** Schema and rows written through DynamicRealm; null while the table holds typed objects. */
        DynamicRealmObject.DynClass dyn;

        Table(String name) {
            this.name = name;
        }
    }

    static Object keyOf(Object pkValue) {
        if (pkValue instanceof Number && !(pkValue instanceof Float || pkValue instanceof Double)) {
            return ((Number) pkValue).longValue();
        }
        return pkValue;
    }

    synchronized Table typedTable(Class<?> type) {
        ClassInfo info = ClassInfo.of(type);
        Table table = tables.get(info.name);
        if (table == null) {
            table = new Table(info.name);
            tables.put(info.name, table);
        }
        if (table.type == null) {
            table.type = type;
            if (table.dyn != null) {
                fromDynamic(table, info);
            }
        }
        return table;
    }

    synchronized boolean isEmpty() {
        for (Table table : tables.values()) {
            if (!table.rows.isEmpty() || (table.dyn != null && !table.dyn.rows.isEmpty())) return false;
        }
        return true;
    }

    synchronized List<Object> rows(Class<?> type) {
        return new ArrayList<>(typedTable(type).rows);
    }

    synchronized Object findByPrimaryKey(Class<?> type, Object pk) {
        return typedTable(type).byPrimaryKey.get(keyOf(pk));
    }

    private void addRow(Table table, ClassInfo info, Object object) {
        if (info.primaryKey != null) {
            Object key = keyOf(ClassInfo.get(info.primaryKey, object));
            if (table.byPrimaryKey.containsKey(key)) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " in " + info.name);
            }
            table.byPrimaryKey.put(key, object);
        }
        table.rows.add(object);
        MANAGED.put(object, this);
        version++;
    }

    // ---------------------------------------------------------------- copy in / copy out

    synchronized <E> E createObject(Class<E> type, Object primaryKey, boolean withKey) {
        ClassInfo info = ClassInfo.of(type);
        if (withKey != (info.primaryKey != null)) {
            throw new IllegalArgumentException(withKey
                    ? "'" + info.name + "' has no primary key defined"
                    : "'" + info.name + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        Object object = info.newInstance();
        if (withKey) {
            ClassInfo.set(info.primaryKey, object, primaryKey);
        }
        addRow(typedTable(type), info, object);
        return type.cast(object);
    }

    /** Copies an object graph in; objects with a primary key already stored are updated when update is set. */
    @SuppressWarnings("unchecked")
    synchronized <E> E copyIn(E source, boolean update, Map<Object, Object> done) {
        if (source == null) return null;
        if (MANAGED.get(source) == this) return source;
        Object ready = done.get(source);
        if (ready != null) return (E) ready;
        ClassInfo info = ClassInfo.of(source.getClass());
        Table table = typedTable(info.type);
        Object target = null;
        if (info.primaryKey != null) {
            Object key = keyOf(ClassInfo.get(info.primaryKey, source));
            target = table.byPrimaryKey.get(key);
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " in " + info.name);
            }
        }
        boolean isNew = target == null;
        if (isNew) {
            target = info.newInstance();
        }
        done.put(source, target);
        for (Field f : info.fields) {
            ClassInfo.set(f, target, copyValueIn(ClassInfo.get(f, source), update, done));
        }
        if (isNew) {
            addRow(table, info, target);
        } else {
            version++;
        }
        return (E) target;
    }

    private Object copyValueIn(Object value, boolean update, Map<Object, Object> done) {
        if (value instanceof RealmModel) {
            return copyIn(value, update, done);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object e : (RealmList<?>) value) {
                list.list.add(copyValueIn(e, update, done));
            }
            list.store = this;
            return list;
        }
        return copyValue(value);
    }

    private static Object copyValue(Object value) {
        if (value instanceof Date) return new Date(((Date) value).getTime());
        if (value instanceof byte[]) return ((byte[]) value).clone();
        return value;
    }

    /** Detached deep copy of managed objects (copyFromRealm). */
    @SuppressWarnings("unchecked")
    static <E> E copyOut(E source, int depth, int maxDepth, Map<Object, Object> done) {
        if (source == null) return null;
        Object ready = done.get(source);
        if (ready != null) return (E) ready;
        ClassInfo info = ClassInfo.of(source.getClass());
        Object target = info.newInstance();
        done.put(source, target);
        for (Field f : info.fields) {
            Object value = ClassInfo.get(f, source);
            if (value instanceof RealmModel) {
                value = depth < maxDepth ? copyOut(value, depth + 1, maxDepth, done) : null;
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                if (depth < maxDepth) {
                    for (Object e : (RealmList<?>) value) {
                        list.list.add(e instanceof RealmModel ? copyOut(e, depth + 1, maxDepth, done) : copyValue(e));
                    }
                }
                value = list;
            } else {
                value = copyValue(value);
            }
            ClassInfo.set(f, target, value);
        }
        return (E) target;
    }

    synchronized void deleteObject(Object object) {
        if (MANAGED.get(object) != this) {
            throw new IllegalArgumentException("Only managed objects of this Realm can be deleted: " + object);
        }
        ClassInfo info = ClassInfo.of(object.getClass());
        Table table = typedTable(info.type);
        for (int i = 0; i < table.rows.size(); i++) {
            if (table.rows.get(i) == object) {
                table.rows.remove(i);
                break;
            }
        }
        if (info.primaryKey != null) {
            table.byPrimaryKey.remove(keyOf(ClassInfo.get(info.primaryKey, object)));
        }
        MANAGED.remove(object);
        DELETED.add(object);
        // Links and list entries that point at this object keep it until commit clears them
        // through deletedInTransaction. In Realm, a link to a deleted object reads as null, and
        // the object leaves its lists, as soon as it is deleted.
        deletedInTransaction.add(object);
        version++;
    }

    synchronized void deleteAll(Class<?> type) {
        for (Object o : new ArrayList<>(typedTable(type).rows)) {
            deleteObject(o);
        }
    }

    synchronized void deleteAll() {
        for (Table table : new ArrayList<>(tables.values())) {
            if (table.type != null) {
                deleteAll(table.type);
            }
            table.dyn = null;
        }
    }

    /** Links and list entries that point at deleted objects are cleared, as Realm does. */
    private void clearLinksToDeleted() {
        if (deletedInTransaction.isEmpty()) return;
        for (Table table : tables.values()) {
            if (table.type == null) continue;
            ClassInfo info = ClassInfo.of(table.type);
            for (Object row : table.rows) {
                for (Field f : info.fields) {
                    Object value = ClassInfo.get(f, row);
                    if (value instanceof RealmModel && deletedInTransaction.contains(value)) {
                        ClassInfo.set(f, row, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).list.removeIf(deletedInTransaction::contains);
                    }
                }
            }
        }
        deletedInTransaction.clear();
    }

    // ---------------------------------------------------------------- transactions

    synchronized void begin() {
        rollbackRows = new HashMap<>();
        rollbackValues = new IdentityHashMap<>();
        for (Table table : tables.values()) {
            if (table.type == null) continue;
            rollbackRows.put(table.name, new ArrayList<>(table.rows));
            ClassInfo info = ClassInfo.of(table.type);
            for (Object row : table.rows) {
                Object[] values = new Object[info.fields.length];
                for (int i = 0; i < values.length; i++) {
                    Object v = ClassInfo.get(info.fields[i], row);
                    values[i] = v instanceof RealmList ? new Object[]{v, new ArrayList<>(((RealmList<?>) v).list)} : v;
                }
                rollbackValues.put(row, values);
            }
        }
    }

    synchronized void commit() {
        clearLinksToDeleted();
        rollbackRows = null;
        rollbackValues = null;
        version++;
        notifyListeners();
    }

    @SuppressWarnings("unchecked")
    synchronized void rollback() {
        if (rollbackRows == null) return;
        for (Table table : tables.values()) {
            if (table.type == null) continue;
            List<Object> before = rollbackRows.get(table.name);
            // Objects created during the cancelled transaction are only taken out of MANAGED and
            // never put in DELETED, so afterwards they report unmanaged and still valid. In Realm,
            // such objects become invalid once the transaction is cancelled.
            for (Object row : table.rows) {
                MANAGED.remove(row);
            }
            table.rows.clear();
            table.byPrimaryKey.clear();
            if (before == null) continue;
            ClassInfo info = ClassInfo.of(table.type);
            for (Object row : before) {
                Object[] values = rollbackValues.get(row);
                for (int i = 0; i < values.length; i++) {
                    Object v = values[i];
                    if (v instanceof Object[]) {
                        RealmList<Object> list = (RealmList<Object>) ((Object[]) v)[0];
                        list.list.clear();
                        list.list.addAll((List<Object>) ((Object[]) v)[1]);
                        v = list;
                    }
                    ClassInfo.set(info.fields[i], row, v);
                }
                DELETED.remove(row);
                table.rows.add(row);
                MANAGED.put(row, this);
                if (info.primaryKey != null) {
                    table.byPrimaryKey.put(keyOf(ClassInfo.get(info.primaryKey, row)), row);
                }
            }
        }
        deletedInTransaction.clear();
        rollbackRows = null;
        rollbackValues = null;
        version++;
    }

    // ---------------------------------------------------------------- change listeners

    private static final class ListenerEntry {
        final Object target;
        final Object listener;
        final Handler handler;
        Map<String, String> last;

        ListenerEntry(Object target, Object listener, Handler handler) {
            this.target = target;
            this.listener = listener;
            this.handler = handler;
        }
    }

    void addListener(Object target, Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
        }
        for (ListenerEntry e : listeners) {
            if (e.target == target && e.listener == listener) return;
        }
        ListenerEntry entry = new ListenerEntry(target, listener, new Handler(looper));
        entry.last = fingerprint(target);
        listeners.add(entry);
    }

    void removeListener(Object target, Object listener) {
        for (ListenerEntry e : listeners) {
            if (e.target == target && (listener == null || e.listener == listener)) {
                listeners.remove(e);
            }
        }
    }

    private void notifyListeners() {
        for (ListenerEntry entry : listeners) {
            entry.handler.post(() -> deliver(entry));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(ListenerEntry entry) {
        if (!listeners.contains(entry)) return;
        Map<String, String> now = fingerprint(entry.target);
        boolean deleted = !(entry.target instanceof RealmResults) && !isValid(entry.target);
        if (now.equals(entry.last) && !deleted) return;
        List<String> changed = new ArrayList<>();
        for (Map.Entry<String, String> e : now.entrySet()) {
            if (entry.last == null || !e.getValue().equals(entry.last.get(e.getKey()))) changed.add(e.getKey());
        }
        entry.last = now;
        if (deleted) listeners.remove(entry);
        if (entry.listener instanceof RealmObjectChangeListener) {
            ObjectChangeSet changeSet = new ObjectChangeSet() {
                @Override
                public boolean isDeleted() {
                    return deleted;
                }

                @Override
                public String[] getChangedFields() {
                    return changed.toArray(new String[0]);
                }

                @Override
                public boolean isFieldChanged(String fieldName) {
                    return changed.contains(fieldName);
                }
            };
            ((RealmObjectChangeListener) entry.listener).onChange((RealmModel) entry.target, changeSet);
        } else {
            ((RealmChangeListener) entry.listener).onChange(entry.target);
        }
    }

    /** Field values of an object (or of each result), following links two levels deep. */
    private static Map<String, String> fingerprint(Object target) {
        Map<String, String> out = new LinkedHashMap<>();
        if (target instanceof RealmResults) {
            int i = 0;
            for (Object o : (RealmResults<?>) target) {
                StringBuilder sb = new StringBuilder();
                describe(o, 2, sb, Collections.newSetFromMap(new IdentityHashMap<>()));
                out.put(String.valueOf(i++), sb.toString());
            }
        } else if (isValid(target)) {
            ClassInfo info = ClassInfo.of(target.getClass());
            for (Field f : info.fields) {
                StringBuilder sb = new StringBuilder();
                describe(ClassInfo.get(f, target), 2, sb, Collections.newSetFromMap(new IdentityHashMap<>()));
                out.put(f.getName(), sb.toString());
            }
        }
        return out;
    }

    private static void describe(Object value, int depth, StringBuilder sb, Set<Object> seen) {
        if (value instanceof RealmModel) {
            sb.append('@').append(System.identityHashCode(value));
            if (depth > 0 && seen.add(value)) {
                sb.append('{');
                for (Field f : ClassInfo.of(value.getClass()).fields) {
                    describe(ClassInfo.get(f, value), depth - 1, sb, seen);
                    sb.append(',');
                }
                sb.append('}');
            }
        } else if (value instanceof List) {
            sb.append('[');
            for (Object e : (List<?>) value) {
                describe(e, depth, sb, seen);
                sb.append(',');
            }
            sb.append(']');
        } else if (value instanceof byte[]) {
            sb.append(java.util.Arrays.toString((byte[]) value));
        } else {
            sb.append(value);
        }
    }

    // ---------------------------------------------------------------- dynamic rows (migrations)

    synchronized DynamicRealmObject.DynClass dynClass(String name) {
        Table table = tables.get(name);
        return table == null ? null : table.dyn;
    }

    synchronized DynamicRealmObject.DynClass createDynClass(String name) {
        Table table = tables.get(name);
        if (table != null && table.dyn != null) {
            throw new IllegalArgumentException("Class already exists: " + name);
        }
        if (table == null) {
            table = new Table(name);
            tables.put(name, table);
        }
        table.dyn = new DynamicRealmObject.DynClass(name);
        version++;
        return table.dyn;
    }

    synchronized List<String> dynClassNames() {
        List<String> names = new ArrayList<>();
        for (Table table : tables.values()) {
            if (table.dyn != null) names.add(table.name);
        }
        return names;
    }

    synchronized void removeDynClass(String name) {
        tables.remove(name);
        version++;
    }

    /** Before a DynamicRealm works on this store, its typed objects become rows. */
    synchronized void toDynamic() {
        Map<Object, DynamicRealmObject.Row> rowOf = new IdentityHashMap<>();
        List<Table> typed = new ArrayList<>();
        for (Table table : tables.values()) {
            if (table.type == null) continue;
            typed.add(table);
            ClassInfo info = ClassInfo.of(table.type);
            DynamicRealmObject.DynClass dc = new DynamicRealmObject.DynClass(table.name);
            for (Field f : info.fields) {
                Class<?> element = ClassInfo.elementType(f);
                boolean list = element != f.getType();
                boolean link = RealmModel.class.isAssignableFrom(element);
                dc.fields.put(f.getName(), new DynamicRealmObject.DynField(f.getName(),
                        link ? null : element, list, link ? element.getSimpleName() : null));
            }
            if (info.primaryKey != null) dc.primaryKey = info.primaryKey.getName();
            for (Object row : table.rows) {
                DynamicRealmObject.Row r = new DynamicRealmObject.Row(dc);
                dc.rows.add(r);
                rowOf.put(row, r);
            }
            table.dyn = dc;
        }
        for (Table table : typed) {
            ClassInfo info = ClassInfo.of(table.type);
            for (Object row : table.rows) {
                DynamicRealmObject.Row r = rowOf.get(row);
                for (Field f : info.fields) {
                    Object value = ClassInfo.get(f, row);
                    if (value instanceof RealmModel) {
                        value = rowOf.get(value);
                    } else if (value instanceof RealmList) {
                        List<Object> values = new ArrayList<>();
                        for (Object e : (RealmList<?>) value) values.add(e instanceof RealmModel ? rowOf.get(e) : e);
                        value = values;
                    }
                    r.values.put(f.getName(), value);
                }
                MANAGED.remove(row);
                DELETED.add(row);
            }
            table.rows.clear();
            table.byPrimaryKey.clear();
            table.type = null;
        }
        version++;
    }

    private void fromDynamic(Table table, ClassInfo info) {
        DynamicRealmObject.DynClass dc = table.dyn;
        table.dyn = null;
        List<Object[]> pending = new ArrayList<>();
        for (DynamicRealmObject.Row r : dc.rows) {
            Object object = info.newInstance();
            converted.put(r, object);
            pending.add(new Object[]{r, object});
        }
        for (Object[] p : pending) {
            DynamicRealmObject.Row r = (DynamicRealmObject.Row) p[0];
            for (Field f : info.fields) {
                if (!r.values.containsKey(f.getName())) continue;
                Object value = r.values.get(f.getName());
                Class<?> element = ClassInfo.elementType(f);
                if (value instanceof DynamicRealmObject.Row) {
                    value = typedOf((DynamicRealmObject.Row) value, element);
                } else if (value instanceof List) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object e : (List<?>) value) {
                        list.list.add(e instanceof DynamicRealmObject.Row ? typedOf((DynamicRealmObject.Row) e, element) : convert(e, element));
                    }
                    list.store = this;
                    value = list;
                }
                ClassInfo.set(f, p[1], value);
            }
            addRow(table, info, p[1]);
        }
    }

    private Object typedOf(DynamicRealmObject.Row row, Class<?> type) {
        Object object = converted.get(row);
        if (object == null) {
            typedTable(type);
            object = converted.get(row);
        }
        return object;
    }
}
