/*
 * Stores the signed-in user's own state for one session as a Realm object that Gson fills from
 * snake_case JSON keys. Because sessionId is the primary key, writing a record for a session that
 * is already stored replaces that row instead of adding one. Any field whose key is missing from
 * the JSON keeps its Java default (0, 0f, false or null).
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * What the signed-in user did with a session: joined it (isAttending), the reminder time in
 * seconds, a note, a rating and review. One per session.
 */
@RealmClass
public class SessionExchange implements RealmModel {
    /**
     * Realm allows only one object per key value, so a plain insert with an existing sessionId
     * fails and updates need an insert-or-update write.
     */
    @PrimaryKey
    @SerializedName("session_id")
    private long sessionId;
    @SerializedName("attendee_id")
    private long attendeeId;
    @SerializedName("is_attending")
    private boolean isAttending;
    @SerializedName("reminder_time")
    private int reminderTime;
    private String note;
    private float rating;
    private String review;
    @SerializedName("is_rating_anonymous")
    private boolean isRatingAnonymous;

    /**
     * Realm and Gson both create instances through this no-argument constructor.
     */
    public SessionExchange() {
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public long getAttendeeId() {
        return attendeeId;
    }

    public void setAttendeeId(long attendeeId) {
        this.attendeeId = attendeeId;
    }

    public boolean isAttending() {
        return isAttending;
    }

    public void setAttending(boolean isAttending) {
        this.isAttending = isAttending;
    }

    public int getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(int reminderTime) {
        this.reminderTime = reminderTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public boolean isRatingAnonymous() {
        return isRatingAnonymous;
    }

    public void setRatingAnonymous(boolean isRatingAnonymous) {
        this.isRatingAnonymous = isRatingAnonymous;
    }

    @Override
    public String toString() {
        // sessionId and attendeeId are left out of the text, so records for two different sessions
        // can print the same.
        return "SessionExchange{isAttending=" + isAttending + ", reminderTime=" + reminderTime + ", note='" + note
                + "', rating=" + rating + ", review='" + review + "', isRatingAnonymous=" + isRatingAnonymous + "}";
    }
}
