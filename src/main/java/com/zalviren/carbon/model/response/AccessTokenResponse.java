package com.zalviren.carbon.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * LinkedIn's OAuth answer: the access token and how many seconds it stays valid.
 */
public class AccessTokenResponse {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("expires_in")
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
