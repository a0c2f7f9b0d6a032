/*
 * Keeps the display and feedback switches of one component in Realm, keyed by id, and maps each
 * switch from a snake_case JSON key with Gson. Every field apart from id is a boolean, so a key
 * absent from the JSON leaves its switch off. Some accessor names differ from their fields
 * (isShowAverageRating reads showAverageRating), but Gson binds by field, so renaming an accessor
 * does not change parsing.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * The flags of one component; its id is the component's.
 */
@RealmClass
public class Settings implements RealmModel {
    /**
     * Saving settings again with the same id through an insert-or-update write replaces the
     * earlier row, so each id keeps a single Settings row.
     */
    @PrimaryKey
    private long id;
    @SerializedName("is_hidden")
    private boolean isHidden;
    @SerializedName("is_ratings_enabled")
    private boolean isRatingsEnabled;
    @SerializedName("show_average_rating")
    private boolean showAverageRating;
    @SerializedName("is_review_enabled")
    private boolean isReviewEnabled;
    @SerializedName("is_anonymous_review_enabled")
    private boolean isAnonymousReviewEnabled;
    @SerializedName("show_participants_on_agenda")
    private boolean showParticipantsOnAgenda;
    @SerializedName("is_session_reminder_enabled")
    private boolean isSessionReminderEnabled;

    /**
     * Realm and Gson both need this public no-argument constructor to create instances.
     */
    public Settings() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    public boolean isRatingsEnabled() {
        return isRatingsEnabled;
    }

    public void setRatingsEnabled(boolean isRatingsEnabled) {
        this.isRatingsEnabled = isRatingsEnabled;
    }

    public boolean isShowAverageRating() {
        return showAverageRating;
    }

    public void setShowAverageRating(boolean showAverageRating) {
        this.showAverageRating = showAverageRating;
    }

    public boolean isReviewEnabled() {
        return isReviewEnabled;
    }

    public void setReviewEnabled(boolean isReviewEnabled) {
        this.isReviewEnabled = isReviewEnabled;
    }

    public boolean isAnonymousReviewEnabled() {
        return isAnonymousReviewEnabled;
    }

    public void setAnonymousReviewEnabled(boolean isAnonymousReviewEnabled) {
        this.isAnonymousReviewEnabled = isAnonymousReviewEnabled;
    }

    public boolean isShowParticipantsOnAgenda() {
        return showParticipantsOnAgenda;
    }

    public void setShowParticipantsOnAgenda(boolean showParticipantsOnAgenda) {
        this.showParticipantsOnAgenda = showParticipantsOnAgenda;
    }

    public boolean isSessionReminderEnabled() {
        return isSessionReminderEnabled;
    }

    public void setSessionReminderEnabled(boolean isSessionReminderEnabled) {
        this.isSessionReminderEnabled = isSessionReminderEnabled;
    }
}
