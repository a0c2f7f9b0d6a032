package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for a password reset mail.
 */
public class ForgotPasswordRequest {
    @SerializedName("email")
    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
