package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Bookmarks an item or connection, or removes the bookmark.
 */
public class BaseBookmarkRequest {
    @SerializedName("bookmark")
    private boolean bookmark;

    public void setBookmark(boolean bookmark) {
        this.bookmark = bookmark;
    }
}
