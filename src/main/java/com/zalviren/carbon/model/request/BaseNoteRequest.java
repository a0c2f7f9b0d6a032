package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * The user's private note on a session, item or connection.
 */
public class BaseNoteRequest {
    @SerializedName("note")
    private String note;

    public void setNote(String note) {
        this.note = note;
    }
}
