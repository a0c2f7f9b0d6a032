/*
 * Shows account type ids as rows of the item_follow_us layout, whose root view is used as a
 * TextView. Each bind sets the row's text and start icon from AccountHelper for the id at that
 * position. Clicks are wired once, when a holder is made, through ListUtils with the adapter's
 * itemList.
 */
package com.zalviren.carbon.view.home.pages.me.account.addaccount.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.utils.ListUtils;

/**
 * Account type ids by their icon and name; a tap reports the type id.
 */
public class AccountTypeAdapter extends BaseRecyclerAdapter<Integer, BaseRecyclerViewHolder> {

    private final ItemClickListener<Integer> itemClickListener;

    public AccountTypeAdapter(ItemClickListener<Integer> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(inflateHolderView(parent, R.layout.item_follow_us));
        // Wired here rather than in onBindViewHolder, so a recycled holder keeps its one listener.
        ListUtils.makeOnItemClickForList(holder.itemView, holder, itemClickListener, itemList);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        final int typeId = itemList.get(position);
        // The cast needs item_follow_us to have a TextView as its root; any other root throws
        // ClassCastException.
        final TextView text = (TextView) holder.itemView;
        text.setText(AccountHelper.getVisibleName(typeId));
        text.setCompoundDrawablesRelativeWithIntrinsicBounds(AccountHelper.getDrawableResource(typeId), 0, 0, 0);
    }
}
