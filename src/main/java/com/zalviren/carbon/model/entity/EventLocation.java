/*
 * Holds an event's place and time as plain strings for Gson and Realm. It has no primary key, so
 * it is reached through the Event that links it rather than looked up by id.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

/**
 * Where and when an event takes place. Start and end are epoch seconds kept as strings, read in
 * the event's time zone.
 */
@RealmClass
public class EventLocation implements RealmModel {
    /**
     * Kept as a string, as is endTime; turning it into a time and applying timezone is left to
     * callers.
     */
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    /**
     * Stored exactly as received, with no parsing or checks.
     */
    private String timezone;
    private String name;
    /**
     * Free text as sent; null when the key is missing.
     */
    private String address;

    public EventLocation() {
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
