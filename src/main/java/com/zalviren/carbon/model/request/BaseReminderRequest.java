package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Changes the reminder of a joined session (seconds before the start).
 */
public class BaseReminderRequest {
    @SerializedName("reminder_time")
    private int reminderTime;

    public BaseReminderRequest(int reminderTime) {
        this.reminderTime = reminderTime;
    }
}
