/*
 * Gson reads the answer's "event" object into one Event entity.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Event;
import com.google.gson.annotations.SerializedName;

/**
 * One event.
 */
public class EventResponse extends BaseResponse {
    @SerializedName("event")
    private Event event;

    /**
     * Null when the key is missing.
     */
    public Event getEvent() {
        return event;
    }
}
