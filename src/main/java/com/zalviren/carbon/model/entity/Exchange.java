/*
 * Stores one exchange record keyed by id, with a free-text note and a bookmark flag that can both
 * be changed; Connection keeps a list of these.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A note the signed-in user keeps on a connection, and whether they bookmarked it.
 */
@RealmClass
public class Exchange implements RealmModel {
    @PrimaryKey
    private long id;
    /**
     * Null when the JSON has no note.
     */
    private String note;
    /**
     * Read from is_bookmarked; false when the key is missing.
     */
    @SerializedName("is_bookmarked")
    private boolean isBookmarked;

    public Exchange() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    public void setBookmarked(boolean isBookmarked) {
        this.isBookmarked = isBookmarked;
    }
}
