package com.zalviren.carbon.model.entity;

import com.zalviren.carbon.model.base.ShakerResultItem;

/**
 * A header row above a group of shake results.
 */
public class Header implements ShakerResultItem {
    private String title;

    public String getTitle() {
        return title;
    }

    public Header(String title) {
        this.title = title;
    }
}
