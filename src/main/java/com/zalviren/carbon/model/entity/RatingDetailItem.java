/*
 * A plain data holder, not stored in Realm, that Gson fills from the rating page's JSON. Every
 * field carries @SerializedName, so a Java field can be renamed without changing its JSON key. The
 * two enabled flags and the user's answers are independent fields; nothing here checks one against
 * the other.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * What the rating page shows and collects: whether a review and an anonymous rating are allowed,
 * and the user's rating (stars), review and choice to rate anonymously.
 */
public class RatingDetailItem {
    @SerializedName("review_enabled")
    private boolean reviewEnabled;
    @SerializedName("rate_anonymously_enabled")
    private boolean rateAnonymouslyEnabled;
    /**
     * A float like ItemExchange.rating, so a fractional score such as 4.5 survives the round trip.
     */
    @SerializedName("user_rating")
    private float userRating;
    @SerializedName("user_review")
    private String userReview;
    /**
     * Distinct from rateAnonymouslyEnabled: that one is whether the option is offered, this one is
     * the user's choice.
     */
    @SerializedName("rate_anonymously")
    private boolean rateAnonymously;

    public RatingDetailItem() {
    }

    public boolean isReviewEnabled() {
        return reviewEnabled;
    }

    public void setReviewEnabled(boolean reviewEnabled) {
        this.reviewEnabled = reviewEnabled;
    }

    public boolean isRateAnonymouslyEnabled() {
        return rateAnonymouslyEnabled;
    }

    public void setRateAnonymouslyEnabled(boolean rateAnonymouslyEnabled) {
        this.rateAnonymouslyEnabled = rateAnonymouslyEnabled;
    }

    public float getUserRating() {
        return userRating;
    }

    public void setUserRating(float userRating) {
        this.userRating = userRating;
    }

    public String getUserReview() {
        return userReview;
    }

    public void setUserReview(String userReview) {
        this.userReview = userReview;
    }

    public boolean isRateAnonymously() {
        return rateAnonymously;
    }

    public void setRateAnonymously(boolean rateAnonymously) {
        this.rateAnonymously = rateAnonymously;
    }
}
