package com.zalviren.carbon.model.chatkit.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The device clock (userTimestamp, ms) written next to the server's clock (serverTimestamp, ms,
 * filled in by the server), so chat times can be corrected by their difference.
 */
public class TimeSolver {
    @SerializedName("user_timestamp")
    private long userTimestamp;
    @SerializedName("server_timestamp")
    private long serverTimestamp;

    public TimeSolver() {
    }

    public long getUserTimestamp() {
        return userTimestamp;
    }

    public void setUserTimestamp(long userTimestamp) {
        this.userTimestamp = userTimestamp;
    }

    public long getServerTimestamp() {
        return serverTimestamp;
    }

    public void setServerTimestamp(long serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }
}
