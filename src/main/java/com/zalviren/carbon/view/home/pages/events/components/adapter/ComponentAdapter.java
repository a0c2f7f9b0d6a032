/*
 * Shows each component's name as one text row and sends taps to the listener the components
 * fragment passes in.
 */
package com.zalviren.carbon.view.home.pages.events.components.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Component;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.utils.ListUtils;

/**
 * The event's components by name; a tap reports the component.
 */
public class ComponentAdapter extends BaseRecyclerAdapter<Component, BaseRecyclerViewHolder> {

    private final ItemClickListener<Component> itemClickListener;

    public ComponentAdapter(ItemClickListener<Component> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(inflateHolderView(parent, R.layout.item_component));
        // Click handling is attached once, when the holder is created, not on every bind. It is
        // given itemList so it can find the tapped component.
        ListUtils.makeOnItemClickForList(holder.itemView, holder, itemClickListener, itemList);
        return holder;
    }

    /**
     * Casts the whole row, so the root of item_component has to be a TextView.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(itemList.get(position).getName());
    }
}
