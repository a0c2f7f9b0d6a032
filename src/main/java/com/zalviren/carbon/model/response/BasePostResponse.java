/*
 * Gson-filled answer adding one post to the BaseResponse fields; getPost is null when the JSON has
 * no post key.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Post;
import com.google.gson.annotations.SerializedName;

/**
 * A wall post after a change.
 */
public class BasePostResponse extends BaseResponse {
    @SerializedName("post")
    private Post post;

    public Post getPost() {
        return post;
    }
}
