package com.zalviren.carbon.model.entity;

import io.realm.annotations.Ignore;

/**
 * An entry of the filter popup (a track or a badge): whether the user left it out and how many
 * rows it matches. Both are screen state and are not stored.
 */
public abstract class FilterPopupItem {
    @Ignore
    private boolean notSelected;
    @Ignore
    private int count;

    public abstract long getId();

    public abstract String getName();

    public boolean isNotSelected() {
        return notSelected;
    }

    public void setNotSelected(boolean notSelected) {
        this.notSelected = notSelected;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
