/*
 * Holds the views of one announcement row, looked up once in the constructor so binding need not
 * search the row again.
 */
package com.zalviren.carbon.view.home.pages.events.announcements.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

/**
 * An announcement row: title, message, date, and a chevron when it opens something.
 */
public class AnnouncementViewHolder extends BaseRecyclerViewHolder {

    protected final TextView textTitle;
    protected final TextView textMessage;
    protected final TextView textDate;
    /**
     * Typed as View, so the chevron can be any view type in the layout.
     */
    protected final View imageChevronEnd;

    public AnnouncementViewHolder(View itemView) {
        super(itemView);
        // findViewById gives null when the row layout lacks the id.
        textTitle = itemView.findViewById(R.id.text_announcement_title);
        textMessage = itemView.findViewById(R.id.text_announcement_message);
        textDate = itemView.findViewById(R.id.text_announcement_date);
        imageChevronEnd = itemView.findViewById(R.id.image_announcement_chevron);
    }
}
