package com.zalviren.carbon.view.home.pages.events.agenda.calendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

/**
 * One day of the day strip: the day of the month on a round background, the week day below. The
 * strip shows seven days across the given width.
 */
public class CalendarViewHolder extends BaseRecyclerViewHolder {

    private static final int DAYS_SHOWN = 7;

    protected final TextView textDay;
    protected final TextView textWeekDay;

    public CalendarViewHolder(int size, int padding, View itemView) {
        super(itemView);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams != null && size > 0) {
            layoutParams.width = size / DAYS_SHOWN;
            itemView.setLayoutParams(layoutParams);
        }
        textDay = itemView.findViewById(R.id.text_calendar_day);
        textWeekDay = itemView.findViewById(R.id.text_calendar_week_day);
    }
}
