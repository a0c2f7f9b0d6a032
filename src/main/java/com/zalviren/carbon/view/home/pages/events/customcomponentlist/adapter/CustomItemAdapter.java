/*
 * Recycler adapter that shows each item as one line of text, its name, and hands taps to the
 * listener given at construction.
 */
package com.zalviren.carbon.view.home.pages.events.customcomponentlist.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Item;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.utils.ListUtils;

/**
 * A custom list's items by name; a tap reports the item.
 */
public class CustomItemAdapter extends BaseRecyclerAdapter<Item, BaseRecyclerViewHolder> {

    private final ItemClickListener<Item> itemClickListener;

    public CustomItemAdapter(ItemClickListener<Item> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(inflateHolderView(parent, R.layout.item_custom_item));
        // The click is wired once per holder at creation, not on each bind; ListUtils receives the
        // holder and this adapter's itemList along with the listener.
        ListUtils.makeOnItemClickForList(holder.itemView, holder, itemClickListener, itemList);
        return holder;
    }

    /**
     * The inflated item_custom_item root is cast to TextView, so that layout's root must be a
     * TextView.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(itemList.get(position).getName());
    }
}
