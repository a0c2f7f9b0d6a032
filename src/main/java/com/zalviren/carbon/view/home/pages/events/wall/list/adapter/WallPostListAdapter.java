/*
 * One row per post. initViewHolder attaches two listeners once per holder, one on the whole row
 * and one on the like button, each given the holder and itemList. onBindViewHolder hands the post
 * at the row's position to the holder's bind.
 */
package com.zalviren.carbon.view.home.pages.events.wall.list.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Post;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.utils.ListUtils;

/**
 * The posts of a wall, one row each; a row opens its post, its like button likes or unlikes it.
 */
public class WallPostListAdapter extends BaseRecyclerAdapter<Post, WallPostViewHolder> {

    private final ItemClickListener<Post> itemClickListener;
    private final ItemClickListener<Post> likeClickListener;

    public WallPostListAdapter(ItemClickListener<Post> itemClickListener, ItemClickListener<Post> likeClickListener) {
        this.itemClickListener = itemClickListener;
        this.likeClickListener = likeClickListener;
    }

    @Override
    protected WallPostViewHolder initViewHolder(ViewGroup viewGroup, int viewType) {
        final WallPostViewHolder viewHolder = new WallPostViewHolder(inflateHolderView(viewGroup, R.layout.item_wall_post));
        ListUtils.makeOnItemClickForList(viewHolder.itemView, viewHolder, itemClickListener, itemList);
        // The like button has its own click listener, so a tap on it is consumed by the button and
        // reaches likeClickListener, not the row listener.
        ListUtils.makeOnItemClickForList(viewHolder.buttonLike, viewHolder, likeClickListener, itemList);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull WallPostViewHolder holder, int position) {
        holder.bind(itemList.get(position));
    }
}
