package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Asks to connect with a user, or accepts that user's request.
 */
public class AddConnectionRequest {
    @SerializedName("user_id")
    private long userId;

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
