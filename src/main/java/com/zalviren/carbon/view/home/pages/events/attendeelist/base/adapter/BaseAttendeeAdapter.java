/*
 * Base recycler adapter for lists of Attendee or Connection items, with header and row view types.
 * wholeItemList keeps every item given to the constructor or swapItems, while the inherited
 * itemList holds what is shown; the filter rebuilds itemList from wholeItemList through
 * filterCondition and checkFilteredList. Binding reads the name from either type's user; rows also
 * get title and company, a click listener and an add button shown only for non-friends other than
 * the signed-in user.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.swipe.ItemTouchHelperAdapter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A list of people (attendees or connections) with letter headers (list item type 1). The filter
 * keeps the rows that filterCondition accepts for the lower-cased query; the whole list stays for
 * the next filtering.
 */
public abstract class BaseAttendeeAdapter<T> extends BaseRecyclerAdapter<T, BaseAttendeeAdapter.AttendeeViewHolder>
        implements Filterable, ItemTouchHelperAdapter {

    /**
     * The same value the items use as their header list item type; getItemViewType maps every
     * other value to TYPE_ROW.
     */
    protected static final int TYPE_HEADER = 1;
    protected static final int TYPE_ROW = 2;

    protected final String timezone;
    /**
     * The unfiltered source for every filter pass, separate from the shown itemList.
     */
    private final ArrayList<T> wholeItemList = new ArrayList<>();
    private final ItemClickListener<T> itemClickListener;
    /**
     * Either listener may be null; a null add listener keeps the add button hidden.
     */
    private final ItemClickListener<T> itemAddListener;

    public BaseAttendeeAdapter(String timezone, ArrayList<T> itemList, ItemClickListener<T> itemClickListener,
                               ItemClickListener<T> itemAddListener) {
        super(itemList);
        this.timezone = timezone;
        this.itemClickListener = itemClickListener;
        this.itemAddListener = itemAddListener;
        // Filled from the base's itemList after super, so both lists start with the same items.
        wholeItemList.addAll(this.itemList);
    }

    protected abstract boolean filterCondition(T item, String query);

    /**
     * Lets a subclass tidy the filtered rows before they are shown.
     */
    protected void checkFilteredList(ArrayList<T> filteredList) {
    }

    @Override
    public synchronized void swapItems(ArrayList<T> items) {
        wholeItemList.clear();
        if (items != null) {
            wholeItemList.addAll(items);
        }
        super.swapItems(items);
    }

    public ArrayList<T> getWholeItemList() {
        // Returns the live list; the fragment copies it before counting or reordering.
        return wholeItemList;
    }

    /**
     * The rows shown, headers not counted.
     */
    public int getItemCountAsItemType() {
        // Counts over the shown itemList; for [H, row, row, H, row] it returns 3.
        int count = 0;
        for (T item : itemList) {
            if (getListItemType(item) != TYPE_HEADER) {
                count++;
            }
        }
        return count;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // filterCondition's TextUtilsFrame.safeContains takes the query in lower case
                String query = constraint != null ? constraint.toString().toLowerCase(Locale.US) : "";
                ArrayList<T> filteredList = new ArrayList<>();
                // performFiltering runs on a worker thread, so the loop goes over a copy instead
                // of the list swapItems replaces.
                for (T item : new ArrayList<>(wholeItemList)) {
                    if (filterCondition(item, query)) {
                        filteredList.add(item);
                    }
                }
                // Runs on the worker thread, before the results are handed over.
                checkFilteredList(filteredList);
                FilterResults results = new FilterResults();
                results.values = filteredList;
                results.count = filteredList.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread; the shown list is replaced in place and
                // fully redrawn.
                itemList.clear();
                if (results.values != null) {
                    itemList.addAll((ArrayList<T>) results.values);
                }
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public boolean onItemDismiss(int position) {
        // Refuses every swipe dismissal.
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an item whose list item type is 1 gets the header layout, and types 2, 0 or
        // anything else get the row layout.
        return getListItemType(itemList.get(position)) == TYPE_HEADER ? TYPE_HEADER : TYPE_ROW;
    }

    @Override
    protected AttendeeViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new AttendeeViewHolder(inflateHolderView(parent,
                viewType == TYPE_HEADER ? R.layout.item_attendee_header : R.layout.item_attendee));
    }

    @Override
    public void onBindViewHolder(@NonNull AttendeeViewHolder holder, int position) {
        final T item = itemList.get(position);
        User user = getUser(item);
        // Missing names become empty strings before formatting; headers show only this text and
        // stop here.
        String firstName = user != null && user.getFirstName() != null ? user.getFirstName() : "";
        String lastName = user != null && user.getLastName() != null ? user.getLastName() : "";
        holder.textName.setText(ResourceHelper.getStringById(R.string.name_surname_holder, firstName, lastName).trim());
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        holder.textDetail.setText(user != null ? TextUtilsFrame.concatFields(", ", user.getTitle(), user.getCompany()) : null);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClicked(item);
            }
        });
        // The click handler is set either way, but the button is hidden unless there is an add
        // listener, the item is no friend and the user is not the signed-in one.
        boolean canAdd = itemAddListener != null && !isFriend(item) && !isMyself(user);
        holder.textAdd.setVisibility(canAdd ? View.VISIBLE : View.GONE);
        holder.textAdd.setOnClickListener(v -> itemAddListener.onItemClicked(item));
    }

    protected int getListItemType(T item) {
        // Items that are neither Attendee nor Connection count as rows, have no user and are never
        // friends.
        if (item instanceof Attendee) {
            return ((Attendee) item).getListItemType();
        } else if (item instanceof Connection) {
            return ((Connection) item).getListItemType();
        }
        return TYPE_ROW;
    }

    protected User getUser(T item) {
        if (item instanceof Attendee) {
            return ((Attendee) item).getUser();
        } else if (item instanceof Connection) {
            return ((Connection) item).getUser();
        }
        return null;
    }

    protected boolean isFriend(T item) {
        if (item instanceof Attendee) {
            return ((Attendee) item).isFriend();
        } else if (item instanceof Connection) {
            return ((Connection) item).isFriend();
        }
        return false;
    }

    private boolean isMyself(User user) {
        User currentUser = SessionManager.getCurrentUser();
        // Compared by id; with no signed-in user the result is false.
        return user != null && currentUser != null && user.getId() == currentUser.getId();
    }

    /**
     * For header holders only textName is used, because binding returns before the other two
     * fields.
     */
    public static class AttendeeViewHolder extends BaseRecyclerViewHolder {

        protected final TextView textName;
        protected final TextView textDetail;
        protected final TextView textAdd;

        public AttendeeViewHolder(View itemView) {
            super(itemView);
            textName = itemView.findViewById(R.id.text_attendee_name);
            textDetail = itemView.findViewById(R.id.text_attendee_detail);
            textAdd = itemView.findViewById(R.id.text_attendee_add);
        }
    }
}
