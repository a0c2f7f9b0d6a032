package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * A new wall post: a caption, a picture or both.
 */
public class PostCreateRequest {
    @SerializedName("caption")
    private String caption;
    @SerializedName("picture_url")
    private String pictureUrl;

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
