// Stand-in for io.realm.RealmList (Realm Java): a list field of a model class. Unmanaged it is a plain
// list; inside a stored object it is managed, and unmanaged objects added to it are copied into the
// Realm.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;

public class RealmList<E> extends AbstractList<E> {
    final ArrayList<E> list = new ArrayList<>();
    RealmStore store;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        Collections.addAll(list, objects);
    }

    public boolean isManaged() {
        return store != null;
    }

    /**
     * Always true in this stub; in Realm Java a managed list reports false once its Realm is
     * closed or its owning object has been deleted.
     */
    public boolean isValid() {
        return true;
    }

    private E managed(E element) {
        if (store != null && element instanceof RealmModel && !RealmStore.isManaged(element)) {
            return store.copyIn(element, true, new IdentityHashMap<>());
        }
        return element;
    }

    @Override
    public E get(int location) {
        return list.get(location);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public E set(int location, E element) {
        return list.set(location, managed(element));
    }

    @Override
    public void add(int location, E element) {
        list.add(location, managed(element));
        modCount++;
    }

    @Override
    public E remove(int location) {
        modCount++;
        return list.remove(location);
    }

    @Override
    public void clear() {
        list.clear();
        modCount++;
    }

    public E first() {
        if (list.isEmpty()) throw new IndexOutOfBoundsException("The list is empty.");
        return list.get(0);
    }

    public E last() {
        if (list.isEmpty()) throw new IndexOutOfBoundsException("The list is empty.");
        return list.get(list.size() - 1);
    }

    public boolean deleteAllFromRealm() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        List<E> all = new ArrayList<>(list);
        for (E e : all) {
            store.deleteObject(e);
        }
        list.clear();
        return !all.isEmpty();
    }
}
