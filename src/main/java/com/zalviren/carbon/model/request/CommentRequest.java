package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * A comment on a wall post.
 */
public class CommentRequest {
    @SerializedName("caption")
    private String caption;

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
