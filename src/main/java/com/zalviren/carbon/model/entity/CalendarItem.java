/*
 * Wraps a Day for a selection strip through SelectionItemCallback: selected changes as the user
 * picks a day, while selectionActive is fixed when the item is built.
 */
package com.zalviren.carbon.model.entity;

import com.drarerex.frame.model.Day;
import com.drarerex.frame.model.SelectionItemCallback;

/**
 * A day of the agenda's day strip: selectable when the agenda has sessions that day.
 */
public class CalendarItem implements SelectionItemCallback {
    private final Day day;
    private boolean selected;
    /**
     * Final, so whether the day can be picked never changes; build a new item to change it.
     */
    private final boolean selectionActive;

    public CalendarItem(Day day, boolean selectionActive) {
        this.day = day;
        this.selectionActive = selectionActive;
    }

    public Day getDay() {
        return day;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isSelectionActive() {
        return selectionActive;
    }
}
