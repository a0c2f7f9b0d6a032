package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * A star rating with an optional review, shown with or without the rater's name.
 */
public class BaseRateRequest {
    @SerializedName("rating")
    private int rating;
    @SerializedName("review")
    private String review;
    @SerializedName("is_rating_anonymous")
    private boolean ratingAnonymous;

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public void setRatingAnonymous(boolean ratingAnonymous) {
        this.ratingAnonymous = ratingAnonymous;
    }
}
