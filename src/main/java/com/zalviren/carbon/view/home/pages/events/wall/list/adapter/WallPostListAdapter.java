package com.zalviren.carbon.view.home.pages.events.wall.list.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Post;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;

/**
 * The posts of a wall, one row each.
 */
public class WallPostListAdapter extends BaseRecyclerAdapter<Post, WallPostViewHolder> {

    @Override
    protected WallPostViewHolder initViewHolder(ViewGroup viewGroup, int viewType) {
        return new WallPostViewHolder(inflateHolderView(viewGroup, R.layout.item_wall_post));
    }

    @Override
    public void onBindViewHolder(@NonNull WallPostViewHolder holder, int position) {
        holder.bind(itemList.get(position));
    }
}
