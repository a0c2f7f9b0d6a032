package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Joins or leaves a session; a reminder time (seconds before the start) may come with a join.
 */
public class JoinSessionRequest {
    @SerializedName("joined")
    private boolean joined;
    @SerializedName("reminder_time")
    private Integer reminderTime;

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public void setReminderTime(Integer reminderTime) {
        this.reminderTime = reminderTime;
    }
}
