/*
 * Shows one row per liker, with the text built from the name_surname_holder resource using the
 * first and last name. initViewHolder attaches the row's click handling once per holder, giving it
 * the holder and itemList, and the fragment's callback receives the User of that row.
 */
package com.zalviren.carbon.view.home.pages.events.wall.likerlist.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.User;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;

/**
 * The users who like a post, one name a row; a row reports its user.
 */
public class LikerListAdapter extends BaseRecyclerAdapter<User, BaseRecyclerViewHolder> {

    private final ItemClickListener<User> itemClickListener;

    public LikerListAdapter(ItemClickListener<User> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected BaseRecyclerViewHolder initViewHolder(ViewGroup viewGroup, int viewType) {
        final BaseRecyclerViewHolder viewHolder = new BaseRecyclerViewHolder(inflateHolderView(viewGroup, R.layout.item_liker));
        // The listener is attached when the holder is created, not in onBindViewHolder, so
        // recycled holders do not collect extra listeners.
        ListUtils.makeOnItemClickForList(viewHolder.itemView, viewHolder, itemClickListener, itemList);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        // The cast assumes the root of item_liker is a TextView; any other root throws
        // ClassCastException here.
        final User user = itemList.get(position);
        ((TextView) holder.itemView).setText(ResourceHelper.getStringById(R.string.name_surname_holder,
                user.getFirstName(), user.getLastName()));
    }
}
