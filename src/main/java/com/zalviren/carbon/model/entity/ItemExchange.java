/*
 * Keeps the signed-in user's own data for one item as a Realm object that Gson can also fill from
 * JSON, mapping snake_case keys through @SerializedName. It is keyed by the item id, so a second
 * exchange saved for the same item takes the stored one's place rather than adding another.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * What the signed-in user did with an item: a note, a bookmark, a rating and review. One per item.
 */
@RealmClass
public class ItemExchange implements RealmModel {
    /**
     * The item id doubles as the primary key; there is no separate id of its own.
     */
    @PrimaryKey
    @SerializedName("item_id")
    private long itemId;
    private String note;
    @SerializedName("is_bookmarked")
    private boolean isBookmarked;
    /**
     * Stored as a float, so a fractional value such as 3.5 is kept exactly as given.
     */
    private float rating;
    private String review;
    @SerializedName("is_rating_anonymous")
    private boolean isRatingAnonymous;

    public ItemExchange() {
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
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

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public boolean isRatingAnonymous() {
        return isRatingAnonymous;
    }

    public void setRatingAnonymous(boolean isRatingAnonymous) {
        this.isRatingAnonymous = isRatingAnonymous;
    }
}
