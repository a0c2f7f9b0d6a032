// Stand-in for io.realm.RealmResults (Realm Java): the live result of a query. It runs the query
// again whenever the Realm changed since it last looked; iterators walk the result as it was when
// they started.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    final BaseRealm realm;
    private final RealmQuery<E> query;
    private List<E> data;
    private long dataVersion = -1;

    RealmResults(BaseRealm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    private List<E> data() {
        long version = realm.store.version;
        if (data == null || version != dataVersion) {
            data = query.evaluate();
            dataVersion = version;
        }
        return data;
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        return data().get(location);
    }

    @Override
    public int size() {
        realm.checkIfValid();
        return data().size();
    }

    @Override
    public Iterator<E> iterator() {
        realm.checkIfValid();
        return new ArrayList<>(data()).iterator();
    }

    public E first() {
        if (isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return get(0);
    }

    public E first(E defaultValue) {
        return isEmpty() ? defaultValue : get(0);
    }

    public E last() {
        if (isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return get(size() - 1);
    }

    public E last(E defaultValue) {
        return isEmpty() ? defaultValue : get(size() - 1);
    }

    /**
     * Always true here, even where a query would run asynchronously; in Realm, results of an async
     * query report false until they have loaded.
     */
    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    public boolean isManaged() {
        return true;
    }

    public RealmQuery<E> where() {
        realm.checkIfValid();
        return new RealmQuery<>(realm, query.getModelClass(), () -> new ArrayList<>(data()));
    }

    public RealmResults<E> sort(String fieldName) {
        return where().sort(fieldName).findAll();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return where().sort(fieldName, sortOrder).findAll();
    }

    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        List<E> all = new ArrayList<>(data());
        for (E e : all) {
            realm.store.deleteObject(e);
        }
        return !all.isEmpty();
    }

    public void deleteFromRealm(int location) {
        realm.checkInTransaction();
        realm.store.deleteObject(get(location));
    }

    public boolean deleteFirstFromRealm() {
        if (isEmpty()) return false;
        deleteFromRealm(0);
        return true;
    }

    public boolean deleteLastFromRealm() {
        if (isEmpty()) return false;
        deleteFromRealm(size() - 1);
        return true;
    }

    private List<Number> numbers(String fieldName) {
        List<Number> out = new ArrayList<>();
        for (E e : data()) {
            Object v = RealmQuery.fieldValue(e, fieldName);
            if (v instanceof Number) out.add((Number) v);
        }
        return out;
    }

    public Number max(String fieldName) {
        Number best = null;
        for (Number n : numbers(fieldName)) {
            if (best == null || RealmQuery.compare(n, best) > 0) best = n;
        }
        return best;
    }

    public Number min(String fieldName) {
        Number best = null;
        for (Number n : numbers(fieldName)) {
            if (best == null || RealmQuery.compare(n, best) < 0) best = n;
        }
        return best;
    }

    public Number sum(String fieldName) {
        boolean floating = false;
        double d = 0;
        long l = 0;
        for (Number n : numbers(fieldName)) {
            floating |= n instanceof Float || n instanceof Double;
            d += n.doubleValue();
            l += n.longValue();
        }
        return floating ? (Number) d : (Number) l;
    }

    public double average(String fieldName) {
        List<Number> numbers = numbers(fieldName);
        double d = 0;
        for (Number n : numbers) d += n.doubleValue();
        return numbers.isEmpty() ? 0 : d / numbers.size();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        realm.checkIfValid();
        realm.store.addListener(this, listener);
    }

    /**
     * A null listener passes on as null, which removes every listener of these results, as
     * removeAllChangeListeners does; Realm throws IllegalArgumentException for a null listener
     * instead.
     */
    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        realm.store.removeListener(this, listener);
    }

    public void removeAllChangeListeners() {
        realm.store.removeListener(this, null);
    }
}
