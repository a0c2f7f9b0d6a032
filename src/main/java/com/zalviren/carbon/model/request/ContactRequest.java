/*
 * Request body serialized by Gson; its single setter fills the field written under the JSON key
 * message.
 */
package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * A message to an attendee.
 */
public class ContactRequest {
    @SerializedName("message")
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }
}
