/*
 * Sign-in body of two strings, each null until its setter runs, serialized by Gson under token and
 * notification_key.
 */
package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Signs in with the sign-in service's ID token.
 */
public class LoginRequest {
    @SerializedName("token")
    private String token;
    @SerializedName("notification_key")
    private String notificationKey;

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Independent of setToken; either may be called alone or in any order.
     */
    public void setNotificationKey(String notificationKey) {
        this.notificationKey = notificationKey;
    }
}
