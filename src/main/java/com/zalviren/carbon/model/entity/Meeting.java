/*
 * Keeps a meeting request as a Realm object keyed by its id, filled from JSON by Gson through
 * snake_case keys. Equality and hashing go by id alone, so a freshly fetched copy and the stored
 * one with the same id match in lists and sets. Meeting(long id) builds a bare object holding only
 * that key, which is enough for such comparisons. A Session can carry one of these in its
 * non-stored meeting field, which is what makes Session.isMeeting true.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A meeting one user (sourceId) proposed to another (targetId) from a chat conversation. Start is
 * epoch seconds, duration seconds. The note is the signed-in user's and stays on the device.
 */
@RealmClass
public class Meeting implements RealmModel {
    @PrimaryKey
    private long id;
    @SerializedName("source_id")
    private long sourceId;
    @SerializedName("target_id")
    private long targetId;
    /**
     * A string key, unlike sourceId, targetId and id, which are longs.
     */
    @SerializedName("conversation_id")
    private String conversationId;
    private String name;
    @SerializedName("start_time")
    private long startTime;
    /**
     * Both start and duration are seconds, so the end is startTime + duration: a start of 1000
     * with a duration of 1800 ends at 2800.
     */
    private long duration;
    private String location;
    private String timezone;
    private String status;
    @SerializedName("is_responded")
    private boolean isResponded;
    private String note;

    public Meeting() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isResponded() {
        return isResponded;
    }

    public void setResponded(boolean isResponded) {
        this.isResponded = isResponded;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Sets only the id; every other field keeps its default of 0, false or null, which still
     * suffices for equals because it compares ids only.
     */
    public Meeting(long id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        // Id only, matching hashCode; e.g. new Meeting(9) equals any meeting object whose id is 9,
        // whatever its other fields hold.
        return this == o || (o instanceof Meeting && ((Meeting) o).id == id);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
