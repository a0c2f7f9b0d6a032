package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Likes a wall post or takes the like back.
 */
public class LikeRequest {
    @SerializedName("liked")
    private boolean liked;

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
