/*
 * Holds the single row view of the add-member list.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

/**
 * A user row: the name with a check mark.
 */
public class AddMemberViewHolder extends BaseRecyclerViewHolder {

    /**
     * One CheckedTextView shows both the name and the check mark.
     */
    protected final CheckedTextView textName;

    public AddMemberViewHolder(View itemView) {
        super(itemView);
        textName = itemView.findViewById(R.id.text_add_member_name);
    }
}
