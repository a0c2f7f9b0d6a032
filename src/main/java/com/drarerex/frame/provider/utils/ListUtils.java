/*
 * Null-tolerant helpers for lists and arrays. It covers emptiness checks, deep copies through Gson
 * JSON, shallow reflective field copies, in-place de-duplication, position lookup, RecyclerView
 * click wiring and lenient parsing of strings to longs. Null input mostly gives false, an empty
 * result or a no-op rather than an exception.
 */
package com.drarerex.frame.provider.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public class ListUtils {

    private static final String TAG = "ListUtils";
    /**
     * A single Gson instance is reused for every cloneObject call.
     */
    private static final Gson GSON = new Gson();

    public static boolean isListNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isListNotEmpty(Object[] array) {
        return array != null && array.length > 0;
    }

    public static boolean isListEmpty(Collection<?> collection) {
        return !isListNotEmpty(collection);
    }

    public static boolean isListEmpty(Object[] array) {
        return !isListNotEmpty(array);
    }

    /**
     * A new list of deep copies of the items; an empty list for null.
     */
    public static <T> ArrayList<T> cloneListProperties(List<T> list, Class<T> clazz) {
        // The result is never null; a null item in the source stays null in the copy.
        ArrayList<T> result = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                result.add(cloneObject(item, clazz));
            }
        }
        return result;
    }

    /**
     * A deep copy made through the object's JSON form.
     */
    public static <T> T cloneObject(T object, Class<T> clazz) {
        // Copies only what survives a JSON round trip: Gson skips static and transient fields, so
        // those get their defaults in the copy.
        return object == null ? null : GSON.fromJson(GSON.toJson(object), clazz);
    }

    /**
     * A new instance with the same field values (references are shared, not copied). Needs a
     * no-argument constructor; null when the copy fails.
     */
    public static <T> T copyObjectProperties(T object, Class<T> clazz) {
        if (object == null) {
            return null;
        }
        try {
            java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
            // setAccessible lets a private no-argument constructor be used.
            constructor.setAccessible(true);
            T copy = constructor.newInstance();
            // Walks up from clazz through each superclass, stopping before Object, so inherited
            // fields are copied too. Fields of a runtime subclass beyond clazz are not copied.
            for (Class<?> type = clazz; type != null && type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    // Static fields belong to the class, not to the instance, so there is nothing
                    // to copy.
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    // A shallow copy: nested objects and collections are shared between the
                    // original and the copy.
                    field.set(copy, field.get(object));
                }
            }
            return copy;
        } catch (Exception e) {
            // Any reflection failure, such as no no-argument constructor, is logged and returns
            // null.
            Logger.e(TAG, "copyObjectProperties: ", e);
            return null;
        }
    }

    /**
     * Removes repeated items in place, keeping the first of each.
     */
    public static <T> void distinctList(List<T> list) {
        if (list == null) {
            return;
        }
        // LinkedHashSet keeps the order of first occurrence and compares items with equals and
        // hashCode, so [a, b, a, c] becomes [a, b, c]. The list must be modifiable.
        LinkedHashSet<T> set = new LinkedHashSet<>(list);
        list.clear();
        list.addAll(set);
    }

    public static boolean equalsToString(Object first, Object second) {
        // Compares the toString forms, so 5 and "5" are equal. Two nulls are equal, and a null and
        // a non-null are not.
        return first == null ? second == null : second != null && first.toString().equals(second.toString());
    }

    /**
     * Index of the equal item, RecyclerView.NO_POSITION (-1) when absent.
     */
    public static <T> int findItemPosition(List<T> list, T item) {
        // indexOf compares with equals and gives -1 when the item is absent, which matches
        // NO_POSITION for a null list.
        return list != null ? list.indexOf(item) : RecyclerView.NO_POSITION;
    }

    public static <T> void makeOnItemClickForList(int position, BaseRecyclerAdapter.ItemClickListener<T> listener, List<T> list) {
        // The bounds check drops clicks reported with NO_POSITION (-1), such as while the adapter
        // is updating, and clicks past the end of the list.
        if (listener != null && list != null && position >= 0 && position < list.size()) {
            listener.onItemClicked(list.get(position));
        }
    }

    /**
     * Clicks on the view report the holder's current item.
     */
    public static <T> void makeOnItemClickForList(View view, final RecyclerView.ViewHolder holder,
                                                  final BaseRecyclerAdapter.ItemClickListener<T> listener,
                                                  final List<T> list) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the view is bound, so it
                // follows items that have moved.
                makeOnItemClickForList(holder.getAdapterPosition(), listener, list);
            }
        });
    }

    /**
     * Parses each entry; entries that are not numbers are skipped.
     */
    public static List<Long> stringArrayToLongList(String[] array) {
        List<Long> result = new ArrayList<>();
        if (array != null) {
            for (String value : array) {
                try {
                    // Entries are trimmed, so " 42 " gives 42. A null entry or a value like "4.2"
                    // throws, and the catch logs it and skips it.
                    result.add(Long.parseLong(value.trim()));
                } catch (Exception e) {
                    Logger.w(TAG, "stringArrayToLongList: skipped " + value);
                }
            }
        }
        return result;
    }
}
