/*
 * Shows a list of announcements, where some rows can be tapped and others are static.
 * getItemViewType gives each row type 1 (tappable) or type 2 (static) from its target type and
 * URL. initViewHolder inflates the row and sets its click handling, background and chevron from
 * that type. onBindViewHolder then fills the title, the HTML body and the post time. The click
 * setup is fixed when the holder is created, so the row type must stay stable for each item.
 */
package com.zalviren.carbon.view.home.pages.events.announcements.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Announcement;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

public class AnnouncementListAdapter extends BaseRecyclerAdapter<Announcement, AnnouncementViewHolder> {

    private ItemClickListener<Announcement> itemClickListener;

    /**
     * Timezone id handed to DateHelper for every row's post time; it is set once in the
     * constructor.
     */
    private String timezone;

    public AnnouncementListAdapter(ItemClickListener<Announcement> itemClickListener, String timezone) {
        this.itemClickListener = itemClickListener;
        this.timezone = timezone;
    }

    @Override
    protected AnnouncementViewHolder initViewHolder(ViewGroup viewGroup, int viewType) {
        final AnnouncementViewHolder viewHolder = new AnnouncementViewHolder(inflateHolderView(viewGroup, R.layout.item_announcement));
        // Type 1 rows get a click listener bound to itemList and a ripple background. Type 2 rows
        // clear any listener and get a plain white background, so they do not react to taps.
        if (viewType == 1) {
            ListUtils.makeOnItemClickForList(viewHolder.itemView, viewHolder, itemClickListener, itemList);
            viewHolder.itemView.setBackground(ResourceHelper.getDrawable(R.drawable.ripple_white));
        } else {
            viewHolder.itemView.setOnClickListener(null);
            viewHolder.itemView.setBackgroundColor(ResourceHelper.getColorIntById(R.color.white));
        }

        // The end chevron appears only on tappable rows, matching the click setup above.
        viewHolder.imageChevronEnd.setVisibility(viewType == 1 ? View.VISIBLE : View.GONE);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AnnouncementViewHolder holder, int position) {
        Logger.dS(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");

        final Announcement announcement = itemList.get(position);

        holder.textTitle.setText(announcement.getTitle());
        // The body is parsed as HTML, so markup in it is rendered as styled text rather than shown
        // as raw tags.
        holder.textMessage.setText(TextUtilsFrame.fromHtml(announcement.getBody()));
        // The pattern gives the weekday name and a 12-hour time with an am/pm marker, and no
        // calendar date.
        holder.textDate.setText(DateHelper.getDateAsString(announcement.getPostTime(), "EEEE, h:mm aaa", timezone));
    }

    @Override
    public int getItemViewType(int position) {
        final Announcement announcement = itemList.get(position);
        final String targetType = announcement.getTargetType();

        // "no_target" gives 2, and "external" gives 1 only when the URL is non-empty. Every other
        // value, including a null target type, gives 1. For example, an "external" item with an
        // empty URL is shown as static.
        if ("no_target".equals(targetType)) {
            return 2;
        } else if ("external".equals(targetType)) {
            return TextUtilsFrame.isNotEmpty(announcement.getUrl()) ? 1 : 2;
        } else return 1;
    }
}
