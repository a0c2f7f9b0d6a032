/*
 * Mutable meeting offer body filled by setters and serialized by Gson. The long fields are
 * primitives, so an unset one still goes out as 0, while an unset String field stays null.
 */
package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Offers a meeting to a connection.
 */
public class MeetingOfferRequest {
    /**
     * Primitive long: if setTargetId is never called, the body carries target_id 0.
     */
    @SerializedName("target_id")
    private long targetId;
    @SerializedName("conversation_id")
    private String conversationId;
    @SerializedName("name")
    private String name;
    /**
     * The unit of startTime is not fixed here; it is passed through as given, together with
     * timezone.
     */
    @SerializedName("start_time")
    private long startTime;
    /**
     * Passed through unchanged; nothing here checks that it is positive.
     */
    @SerializedName("duration")
    private long duration;
    @SerializedName("location")
    private String location;
    @SerializedName("timezone")
    private String timezone;

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
