/*
 * Shows a list of ChatUser rows, each with the member's name, and passes a tapped row's ChatUser
 * to the listener given at construction. Click wiring happens once per holder when the holder is
 * created, and binding only sets the name text.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.detail.members.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.chatkit.ChatUser;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.utils.ListUtils;

import java.util.ArrayList;

/**
 * A conversation's members by name; a tap reports the member.
 */
public class MemberListAdapter extends BaseRecyclerAdapter<ChatUser, MemberViewHolder> {

    private final ItemClickListener<ChatUser> itemClickListener;

    public MemberListAdapter(ArrayList<ChatUser> memberList, ItemClickListener<ChatUser> itemClickListener) {
        super(memberList);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected MemberViewHolder initViewHolder(ViewGroup parent, int viewType) {
        MemberViewHolder holder = new MemberViewHolder(inflateHolderView(parent, R.layout.item_member));
        // The listener and the item list are handed over here, once per created holder rather than
        // on every bind.
        ListUtils.makeOnItemClickForList(holder.itemView, holder, itemClickListener, itemList);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        holder.textName.setText(itemList.get(position).getName());
    }
}
