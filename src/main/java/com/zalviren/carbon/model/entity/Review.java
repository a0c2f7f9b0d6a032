/*
 * A plain holder, not stored in Realm, pairing an int rating with free text; both stay at 0 and
 * null until their setters run.
 */
package com.zalviren.carbon.model.entity;


/**
 * A review of the app the user sends.
 */
public class Review {
    private int rating;
    private String comment;

    public Review() {
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
