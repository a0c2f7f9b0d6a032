/*
 * A horizontal RecyclerView that shows a list of CalendarItem days through a CalendarAdapter.
 * Callers chain setItemClickListener and setCalendarList, then call init. init reads both values
 * when it builds a new adapter, so setting them after init does not change the adapter already
 * shown. Each call to init replaces the adapter with a fresh one.
 */
package com.zalviren.carbon.provider.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.model.entity.CalendarItem;
import com.zalviren.carbon.view.home.pages.events.agenda.calendar.CalendarAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * The agenda's day strip: one day per column, the selected day marked; a tap on a day with
 * sessions selects it and tells the listener.
 */
public class HorizontalDateView extends RecyclerView {

    private BaseRecyclerAdapter.ItemClickListener<CalendarItem> itemClickListener;
    /**
     * Never null: it starts as an empty list, and setCalendarList replaces null with an empty
     * list, so init can read its size.
     */
    private ArrayList<CalendarItem> calendarList = new ArrayList<>();

    public HorizontalDateView(@NonNull Context context) {
        this(context, null);
    }

    public HorizontalDateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A horizontal list that is not reversed, so day 0 is at the left edge.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public HorizontalDateView setItemClickListener(BaseRecyclerAdapter.ItemClickListener<CalendarItem> itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public HorizontalDateView setCalendarList(ArrayList<CalendarItem> calendarList) {
        this.calendarList = calendarList != null ? calendarList : new ArrayList<>();
        return this;
    }

    /**
     * Shows the days with the given one selected and in view.
     */
    public void init(int selectedDayIndex) {
        int padding = getPaddingLeft();
        // The adapter gets the screen width in pixels and the view's left padding, together with
        // the click listener as it stands at this call.
        CalendarAdapter calendarAdapter = new CalendarAdapter(getResources().getDisplayMetrics().widthPixels,
                padding, itemClickListener);
        calendarAdapter.swapItems(calendarList);
        // Out-of-range indexes skip both the selection and the scroll. With 3 days, an index of 3
        // or -1 leaves no preset selection and the list at its start.
        if (selectedDayIndex >= 0 && selectedDayIndex < calendarList.size()) {
            // Set before setAdapter, so the first bind already shows the day as selected.
            calendarAdapter.setLastSelectedItemPosition(selectedDayIndex);
        }
        setAdapter(calendarAdapter);
        if (selectedDayIndex >= 0 && selectedDayIndex < calendarList.size()) {
            scrollToPosition(selectedDayIndex);
        }
    }
}
