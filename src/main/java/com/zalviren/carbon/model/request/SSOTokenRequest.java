package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Trades a single sign-on ID token for a custom sign-in token.
 */
public class SSOTokenRequest {
    @SerializedName("uid")
    private String uid;
    @SerializedName("email")
    private String email;
    @SerializedName("token")
    private String token;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
