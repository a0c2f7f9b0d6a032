package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.User;
import com.google.gson.annotations.SerializedName;

/**
 * The user a sign-in, sign-up or profile call returns.
 */
public class BaseUserResponse extends BaseResponse {
    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }
}
