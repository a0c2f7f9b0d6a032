/*
 * Builds one plain text row per region: initViewHolder inflates the row and attaches the click
 * handler, and onBindViewHolder writes the region's name into it.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Region;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.utils.ListUtils;

/**
 * Locations (regions) by name; a tap reports the region.
 */
public class LocationAdapter extends BaseRecyclerAdapter<Region, BaseRecyclerViewHolder> {

    private final ItemClickListener<Region> itemClickListener;

    public LocationAdapter(ItemClickListener<Region> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(inflateHolderView(parent, R.layout.item_custom_item));
        // Wired once per holder at creation rather than on every bind, and handed the holder and
        // itemList instead of a single region.
        ListUtils.makeOnItemClickForList(holder.itemView, holder, itemClickListener, itemList);
        return holder;
    }

    /**
     * Casts the row's root view to TextView, so the item_custom_item layout's root must be a
     * TextView.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(itemList.get(position).getName());
    }
}
