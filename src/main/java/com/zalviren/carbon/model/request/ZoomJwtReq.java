package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for a token for the event's Zoom meetings.
 */
public class ZoomJwtReq {
    @SerializedName("event_id")
    private long eventId;

    public ZoomJwtReq(long eventId) {
        this.eventId = eventId;
    }
}
