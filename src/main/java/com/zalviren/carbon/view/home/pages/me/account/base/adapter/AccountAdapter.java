/*
 * Binds each account to the name and detail TextViews of the item_account layout, with the type's
 * icon at the start of the name. swapItems sorts the incoming list in place before the base
 * adapter takes it, so the caller's list is reordered too. Clicks are wired once per holder
 * through ListUtils.
 */
package com.zalviren.carbon.view.home.pages.me.account.base.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.utils.ListUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A user's social accounts in AccountHelper's order: each by its type's icon and name, and the
 * account's full address; a tap reports the account.
 */
public class AccountAdapter extends BaseRecyclerAdapter<Account, BaseRecyclerViewHolder> {

    private final ItemClickListener<Account> itemClickListener;

    public AccountAdapter(ItemClickListener<Account> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public synchronized void swapItems(ArrayList<Account> items) {
        if (items != null) {
            // Sorted ascending by AccountHelper's order value for each type id, so values 2, 0 and
            // 1 come out as 0, 1, 2. Collections.sort is stable, so accounts whose types share a
            // value keep their incoming order. A null list is passed on unsorted.
            Collections.sort(items, (first, second) -> Integer.compare(
                    AccountHelper.getOrderValue(first.getTypeId()), AccountHelper.getOrderValue(second.getTypeId())));
        }
        super.swapItems(items);
    }

    @Override
    protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(inflateHolderView(parent, R.layout.item_account));
        ListUtils.makeOnItemClickForList(holder.itemView, holder, itemClickListener, itemList);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        final Account account = itemList.get(position);
        // The views are found anew on each bind, because the plain holder keeps no references to
        // them.
        final TextView textName = holder.itemView.findViewById(R.id.text_account_name);
        textName.setText(AccountHelper.getVisibleName(account.getTypeId()));
        textName.setCompoundDrawablesRelativeWithIntrinsicBounds(AccountHelper.getDrawableResource(account.getTypeId()), 0, 0, 0);
        ((TextView) holder.itemView.findViewById(R.id.text_account_detail))
                .setText(AccountHelper.getFullDetail(account.getTypeId(), account.getDetail()));
    }
}
