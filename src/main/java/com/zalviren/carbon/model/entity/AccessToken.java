package com.zalviren.carbon.model.entity;


/**
 * A Firebase user id with the token the backend accepts for it.
 */
public class AccessToken {
    private String uid;
    private String token;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public AccessToken(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }
}
