/*
 * Shows each banner as an image that Glide loads from the banner's picture URL, with the event
 * placeholder shown until it loads. Taps go to the listener the fragment passes in.
 */
package com.zalviren.carbon.view.home.pages.events.banner.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Banner;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The event's banners as pictures; a tap reports the banner.
 */
public class BannerAdapter extends BaseRecyclerAdapter<Banner, BaseRecyclerViewHolder> {

    private final Activity activity;
    private final ItemClickListener<Banner> itemClickListener;

    public BannerAdapter(Activity activity, List<Banner> bannerList, ItemClickListener<Banner> itemClickListener) {
        // Works on its own copy, so later changes to the caller's list leave the adapter's items
        // alone. A null list throws here.
        super(new ArrayList<>(bannerList));
        this.activity = activity;
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(inflateHolderView(parent, R.layout.item_banner));
        // Click handling is attached once, when the holder is created, not on every bind. It is
        // given the holder and itemList so it can find the tapped banner.
        ListUtils.makeOnItemClickForList(holder.itemView, holder, itemClickListener, itemList);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        // Casts the whole item view, so the root of item_banner has to be an ImageView.
        GlideProvider.loadUrl(activity, itemList.get(position).getPictureUrl(), (ImageView) holder.itemView,
                new RequestOptions().placeholder(R.drawable.ic_placeholder_event));
    }
}
