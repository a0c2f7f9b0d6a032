// Stand-in for Cloud Firestore's FieldValue (not served here): the array sentinels the app writes with
// update() and set(..., merge()).
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

/**
 * Only arrayUnion and arrayRemove exist in this stub, and apply() works them out in memory; the
 * Firestore class also offers delete(), serverTimestamp() and increment().
 */
public abstract class FieldValue {

    FieldValue() {
    }

    /** The new value of a field whose current value is {@code old}. */
    abstract Object apply(Object old);

    public static FieldValue arrayUnion(Object... elements) {
        final List<Object> items = plainList(elements);
        return new FieldValue() {
            @Override
            Object apply(Object old) {
                List<Object> list = old instanceof List ? new ArrayList<>((List<?>) old) : new ArrayList<>();
                for (Object item : items) {
                    if (!contains(list, item)) {
                        list.add(item);
                    }
                }
                return list;
            }
        };
    }

    public static FieldValue arrayRemove(Object... elements) {
        final List<Object> items = plainList(elements);
        return new FieldValue() {
            @Override
            Object apply(Object old) {
                List<Object> list = new ArrayList<>();
                if (old instanceof List) {
                    for (Object o : (List<?>) old) {
                        if (!contains(items, o)) {
                            list.add(o);
                        }
                    }
                }
                return list;
            }
        };
    }

    private static List<Object> plainList(Object[] elements) {
        List<Object> items = new ArrayList<>();
        for (Object e : elements) {
            items.add(Values.toPlain(e));
        }
        return items;
    }

    private static boolean contains(List<?> list, Object item) {
        for (Object o : list) {
            if (Values.same(o, item)) {
                return true;
            }
        }
        return false;
    }
}
