package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * New start and end times (epoch seconds) of a session, as a push message carries them.
 */
public class SessionUpdate {
    private long id;
    @SerializedName("start_time")
    private int startTime;
    @SerializedName("end_time")
    private int endTime;

    public SessionUpdate() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
