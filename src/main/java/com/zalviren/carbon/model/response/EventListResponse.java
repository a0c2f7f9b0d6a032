/*
 * Gson reads the answer's "events" array into Event entities kept on the response.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Event;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The events the user attends.
 */
public class EventListResponse extends BaseResponse {
    @SerializedName("events")
    private List<Event> events;

    /**
     * Returns Gson's list itself; null without the key.
     */
    public List<Event> getEvents() {
        return events;
    }
}
