/*
 * Mutable response body of a meeting id and a decision, both primitives serialized by Gson.
 */
package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Accepts or declines a meeting offer.
 */
public class MeetingRespondRequest {
    @SerializedName("meeting_id")
    private long meetingId;
    /**
     * Primitive boolean: if setAccept is never called, the body still carries accept false.
     */
    @SerializedName("accept")
    private boolean accept;

    public void setMeetingId(long meetingId) {
        this.meetingId = meetingId;
    }

    public void setAccept(boolean accept) {
        this.accept = accept;
    }
}
