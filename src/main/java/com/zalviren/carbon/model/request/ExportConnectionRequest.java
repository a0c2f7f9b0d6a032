package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Mails the user's connections to this address.
 */
public class ExportConnectionRequest {
    @SerializedName("email")
    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
