/*
 * Holds one member row's view and looks up its name TextView once, so binding can set the text
 * without searching the row again.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.detail.members.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

/**
 * A member row: the member's name.
 */
public class MemberViewHolder extends BaseRecyclerViewHolder {

    protected final TextView textName;

    public MemberViewHolder(View itemView) {
        super(itemView);
        textName = itemView.findViewById(R.id.text_member_name);
    }
}
