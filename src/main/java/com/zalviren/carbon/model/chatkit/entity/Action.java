package com.zalviren.carbon.model.chatkit.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Something a member did to a conversation or a message ("added", "read", "deleted",
 * "meeting_response"), when, and its answer where it has one (a meeting accepted or not).
 */
public class Action {
    private String type;
    @SerializedName("taken_at")
    private long takenAt;
    private boolean value;

    public Action() {
    }

    public Action(String type, long takenAt, boolean value) {
        this.type = type;
        this.takenAt = takenAt;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public long getTakenAt() {
        return takenAt;
    }

    public boolean getValue() {
        return value;
    }
}
