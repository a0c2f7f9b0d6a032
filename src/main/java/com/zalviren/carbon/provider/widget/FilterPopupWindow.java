/*
 * A focusable filter popup. A header shows how many rows match, a select-all box sits above a
 * RecyclerView with one check box and count per entry, and Done and Cancel buttons close it. The
 * popup keeps no selection state of its own. Clicks on an entry go to OnCheckStatusCallback and
 * clicks on select-all go to selectAllListener, and the caller updates the items. The caller then
 * calls notifyItemsChanged, setSelectAllChecked and setItemCount to redraw. Done and Cancel run
 * their listener before they dismiss, so the listener still sees the popup's current state.
 */
package com.zalviren.carbon.provider.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.FilterPopupItem;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.ResourceHelper;

import java.util.ArrayList;

/**
 * The filter of a list: how many rows match, a select-all switch and one check box per entry
 * (track, badge or feature) with its count. Done and Cancel close it after telling their
 * listeners.
 */
public class FilterPopupWindow extends PopupWindow {

    public interface OnCheckStatusCallback {
        /**
         * itemPosition comes from getAdapterPosition at click time, and isItemCheckedOn is the
         * box's state after the click toggled it.
         */
        void onCheckStatusChanged(FilterPopupItem filterPopupItem, int itemPosition, boolean isItemCheckedOn);
    }

    /**
     * Kept because every setItemCount call formats this title into the count text again.
     */
    private final String title;
    private final TextView textCount;
    private final CheckBox checkSelectAll;
    private final FilterItemAdapter filterItemAdapter;

    public FilterPopupWindow(Activity activity, ArrayList<FilterPopupItem> filterItems, String title, int itemCount,
                             String listTitle, View.OnClickListener doneListener, View.OnClickListener cancelListener,
                             OnCheckStatusCallback onCheckStatusCallback, View.OnClickListener selectAllListener) {
        // Focusable (last argument true), so the popup takes input focus while it is shown.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_filter, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.title = title;
        View contentView = getContentView();
        textCount = contentView.findViewById(R.id.text_filter_count);
        ((TextView) contentView.findViewById(R.id.text_filter_list_title)).setText(listTitle);
        checkSelectAll = contentView.findViewById(R.id.check_filter_select_all);
        // The popup does not change any entry by itself; the listener has to update the items and
        // then call notifyItemsChanged and setSelectAllChecked.
        checkSelectAll.setOnClickListener(selectAllListener);
        filterItemAdapter = new FilterItemAdapter(filterItems, onCheckStatusCallback);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_filter_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(filterItemAdapter);
        // The listener runs before dismiss, so it can still read the state shown in the popup.
        contentView.findViewById(R.id.text_filter_done).setOnClickListener(v -> {
            doneListener.onClick(v);
            dismiss();
        });
        contentView.findViewById(R.id.text_filter_cancel).setOnClickListener(v -> {
            cancelListener.onClick(v);
            dismiss();
        });
        // Called here so the count text is filled before the first change.
        setItemCount(itemCount);
    }

    /**
     * The number of rows the current selection matches.
     */
    public void setItemCount(int itemCount) {
        // For itemCount 12, filter_item_count is formatted with 12 and the stored title as its two
        // arguments.
        textCount.setText(ResourceHelper.getStringById(R.string.filter_item_count, itemCount, title));
    }

    public void setSelectAllChecked(boolean checked) {
        // setChecked does not fire the OnClickListener, so syncing the box does not call
        // selectAllListener again.
        checkSelectAll.setChecked(checked);
    }

    /**
     * Redraws the entries after their selection changed.
     */
    public void notifyItemsChanged() {
        // Rebinds every row, so each check box is set again from its item's current state.
        filterItemAdapter.notifyDataSetChanged();
    }

    /**
     * Shows or hides the colour tag in front of the entries.
     */
    public void setTagDrawableVisible(boolean visible) {
        filterItemAdapter.setTagVisible(visible);
    }

    private static class FilterItemAdapter extends BaseRecyclerAdapter<FilterPopupItem, BaseRecyclerViewHolder> {

        private final OnCheckStatusCallback onCheckStatusCallback;
        /**
         * Defaults to true, so the tags show until setTagVisible(false) is called.
         */
        private boolean isTagVisible = true;

        FilterItemAdapter(ArrayList<FilterPopupItem> items, OnCheckStatusCallback onCheckStatusCallback) {
            super(items);
            this.onCheckStatusCallback = onCheckStatusCallback;
        }

        void setTagVisible(boolean tagVisible) {
            isTagVisible = tagVisible;
            // A full rebind is needed because the tag's visibility is applied only in
            // onBindViewHolder.
            notifyDataSetChanged();
        }

        @Override
        protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
            return new BaseRecyclerViewHolder(inflateHolderView(parent, R.layout.item_filter));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
            // itemList is the list given to the constructor, held by BaseRecyclerAdapter; the
            // popup reads its entries' state but never changes it.
            final FilterPopupItem item = itemList.get(position);
            holder.itemView.findViewById(R.id.view_filter_tag).setVisibility(isTagVisible ? View.VISIBLE : View.GONE);
            ((TextView) holder.itemView.findViewById(R.id.text_filter_item_count)).setText(String.valueOf(item.getCount()));
            CheckBox checkItem = holder.itemView.findViewById(R.id.check_filter_item);
            checkItem.setText(item.getName());
            // An entry counts as checked unless its item reports isNotSelected.
            checkItem.setChecked(!item.isNotSelected());
            // A click listener is used rather than a checked-change listener, so the setChecked
            // call while binding does not fire the callback. The listener is replaced on each
            // bind, so a recycled row reports its current item, and the position is read when the
            // click happens.
            checkItem.setOnClickListener(v -> onCheckStatusCallback.onCheckStatusChanged(item,
                    holder.getAdapterPosition(), ((CheckBox) v).isChecked()));
        }
    }
}
