/*
 * Stores a reminder as a Realm object whose key is the session id, so a session has at most one
 * and saving another takes its place. The session's name and start time are copied in rather than
 * linked, so they keep the values from save time even if the session later changes. eventId and
 * componentId are kept alongside as plain ids.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A local reminder of a joined session: when to remind (minutes before the start) and what to
 * show. Its id is the session's.
 */
@RealmClass
public class Reminder implements RealmModel {
    @PrimaryKey
    private long id;
    @SerializedName("reminder_option")
    private int reminderOption;
    /**
     * Repeats the primary key id, but the two are set separately, so writers must keep them equal.
     */
    @SerializedName("session_id")
    private long sessionId;
    @SerializedName("session_name")
    private String sessionName;
    /**
     * Epoch seconds copied from the session when saved; it does not follow later changes to the
     * session.
     */
    @SerializedName("session_start_time")
    private long sessionStartTime;
    @SerializedName("event_id")
    private long eventId;
    @SerializedName("component_id")
    private long componentId;

    public Reminder() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getReminderOption() {
        return reminderOption;
    }

    public void setReminderOption(int reminderOption) {
        this.reminderOption = reminderOption;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public long getSessionStartTime() {
        return sessionStartTime;
    }

    public void setSessionStartTime(long sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public long getComponentId() {
        return componentId;
    }

    public void setComponentId(long componentId) {
        this.componentId = componentId;
    }
}
