/*
 * Looks up the name and time text views once, when the holder is built, so binding only sets their
 * text. The layout item_session_conflict must contain both ids, or setText fails on null.
 */
package com.zalviren.carbon.view.home.pages.events.conflict.dialog.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

/**
 * A conflicting session: its name and its time.
 */
public class SessionConflictViewHolder extends BaseRecyclerViewHolder {

    protected final TextView textName;
    protected final TextView textTime;

    public SessionConflictViewHolder(View itemView) {
        super(itemView);
        textName = itemView.findViewById(R.id.text_conflict_name);
        textTime = itemView.findViewById(R.id.text_conflict_time);
    }
}
