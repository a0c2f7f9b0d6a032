/*
 * A plain Gson object, not stored in Realm, that pairs a User with the shake time and a suggestion
 * flag; equality and hashing cover all three values.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A user who shook at the same time as the signed-in user; suggested users are the ones the
 * backend proposes first.
 */
public class Shaker {
    private User user;
    @SerializedName("shake_time")
    private long shakeTime;
    @SerializedName("is_suggested")
    private boolean isSuggested;

    public Shaker() {
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public long getShakeTime() {
        return shakeTime;
    }

    public void setShakeTime(long shakeTime) {
        this.shakeTime = shakeTime;
    }

    public boolean isSuggested() {
        return isSuggested;
    }

    public void setSuggested(boolean isSuggested) {
        this.isSuggested = isSuggested;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Shaker)) {
            return false;
        }
        Shaker other = (Shaker) o;
        // The user part goes through User.equals, which compares ids only, so two entries with the
        // same user id, shake time and flag are equal even if other user details differ; a null
        // user equals only a null user.
        return shakeTime == other.shakeTime && isSuggested == other.isSuggested && java.util.Objects.equals(user, other.user);
    }

    @Override
    public int hashCode() {
        // Hashes the same three values, and User.hashCode uses only the id, which keeps this
        // consistent with equals.
        return java.util.Objects.hash(user, shakeTime, isSuggested);
    }
}
