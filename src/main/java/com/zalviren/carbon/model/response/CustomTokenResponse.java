package com.zalviren.carbon.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * A custom token for the sign-in service.
 */
public class CustomTokenResponse extends BaseResponse {
    @SerializedName("custom_token")
    private String customToken;

    public String getCustomToken() {
        return customToken;
    }
}
