/*
 * Binds calendar day items to their holders, showing the day number and weekday with colours that
 * depend on each item's selected and selection-active flags. Every holder gets the same size and
 * padding, and the size is computed once from the screen width minus padding on both sides.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.calendar;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.CalendarItem;
import com.drarerex.frame.model.Day;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.BaseSelectionRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;

/**
 * Adapter for calendar
 */
public class CalendarAdapter extends BaseSelectionRecyclerAdapter<CalendarItem, CalendarViewHolder> {

    private final int padding, size;

    public CalendarAdapter(int screenWidth, int padding, BaseRecyclerAdapter.ItemClickListener<CalendarItem> itemClickListener) {
        super(itemClickListener);

        this.padding = padding;
        // For example, a screen width of 1080 and padding of 24 give 1080 - 48 = 1032 for every
        // holder.
        this.size = screenWidth - (padding * 2);
    }

    @Override
    protected CalendarViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new CalendarViewHolder(size, padding,
                inflateHolderView(parent, R.layout.item_calendar)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarViewHolder holder, int position) {
        Logger.dS(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");
        final CalendarItem item = itemList.get(position);
        final Day day = item.getDay();

        boolean isSelected = item.isSelected();

        holder.textDay.setText(day.getMonthDay());
        holder.textWeekDay.setText(day.getWeekDay());

        // Only the selected flag picks the background tint, even when selection is inactive, so a
        // selected day keeps its accent fill while its text turns grey.
        holder.textDay.getBackground().setTint(
                ResourceHelper.getColorIntById(isSelected ? R.color.color_accent : R.color.white)
        );

        // Only active items show white-on-accent text when selected and black text otherwise;
        // inactive items use light grey for both labels whatever their selection.
        if (item.isSelectionActive()) {
            holder.textDay.setTextColor(
                    ResourceHelper.getColorIntById(isSelected ? R.color.white : R.color.black)
            );

            holder.textWeekDay.setTextColor(ResourceHelper.getColorIntById(R.color.black));
        } else {
            holder.textDay.setTextColor(ResourceHelper.getColorIntById(R.color.light_grey));

            holder.textWeekDay.setTextColor(ResourceHelper.getColorIntById(R.color.light_grey));
        }
    }
}
