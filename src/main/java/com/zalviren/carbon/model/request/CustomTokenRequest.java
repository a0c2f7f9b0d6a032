/*
 * Mutable body of four strings filled by setters and serialized by Gson under uid, email, type and
 * token. Any setter left uncalled leaves its field null.
 */
package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Trades a provider's token (LinkedIn) for a custom sign-in token.
 */
public class CustomTokenRequest {
    @SerializedName("uid")
    private String uid;
    @SerializedName("email")
    private String email;
    /**
     * A free string; nothing in this class limits which values it takes.
     */
    @SerializedName("type")
    private String type;
    @SerializedName("token")
    private String token;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
