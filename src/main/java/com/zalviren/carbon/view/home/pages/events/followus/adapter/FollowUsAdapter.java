/*
 * Shows each SocialAccount as a single TextView row. The text is the account detail and the start
 * drawable is chosen from the account's type id. Click handling is attached once, when each holder
 * is created.
 */
package com.zalviren.carbon.view.home.pages.events.followus.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.utils.ListUtils;

/**
 * Social accounts by their network's icon and handle; a tap reports the account.
 */
public class FollowUsAdapter extends BaseRecyclerAdapter<SocialAccount, BaseRecyclerViewHolder> {

    private final ItemClickListener<SocialAccount> itemClickListener;

    public FollowUsAdapter(ItemClickListener<SocialAccount> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(inflateHolderView(parent, R.layout.item_follow_us));
        // Wired at creation, not at binding, and handed the adapter's itemList, so
        // onBindViewHolder never sets a listener again.
        ListUtils.makeOnItemClickForList(holder.itemView, holder, itemClickListener, itemList);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        final SocialAccount account = itemList.get(position);
        // The cast requires item_follow_us to have a TextView as its root view.
        final TextView text = (TextView) holder.itemView;
        text.setText(account.getDetail());
        // The icon goes on the start side, which is the right in right-to-left layouts; passing 0
        // for the top, end and bottom sides clears them.
        text.setCompoundDrawablesRelativeWithIntrinsicBounds(AccountHelper.getDrawableResource(account.getTypeId()), 0, 0, 0);
    }
}
