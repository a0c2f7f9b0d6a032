/*
 * Holds a stored event with its location, preferences and banners. Realm keeps it under id and
 * indexes isInside so the current event can be found by that flag, while Gson fills the fields
 * from snake_case keys. The two list fields start empty rather than null, so callers can add to
 * them on a freshly built object.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * An event the user can enter. isInside marks the event the user is currently in (one at a
 * time); isSuccessfullyLoaded is set once the event and its components were fully fetched. Two events
 * are equal when their ids are.
 */
@RealmClass
public class Event implements RealmModel {
    @PrimaryKey
    private long id;
    private String name;
    @SerializedName("picture_url")
    private String pictureUrl;
    @SerializedName("big_picture_url")
    private String bigPictureUrl;
    /**
     * A single linked object that may be null when the response has no location.
     */
    @SerializedName("event_location")
    private EventLocation eventLocation;
    /**
     * Indexed so a query for the event marked inside stays cheap.
     */
    @Index
    @SerializedName("is_inside")
    private boolean isInside;
    /**
     * False on a new object until setSuccessfullyLoaded(true) is called.
     */
    @SerializedName("is_successfully_loaded")
    private boolean isSuccessfullyLoaded;
    /**
     * Starts as an empty list rather than null; banners below does the same.
     */
    private RealmList<Preference> preferences = new RealmList<>();
    private RealmList<Banner> banners = new RealmList<>();
    @SerializedName("event_type")
    private String eventType;
    @SerializedName("gathering_type")
    private String gatheringType;

    public Event() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getBigPictureUrl() {
        return bigPictureUrl;
    }

    public void setBigPictureUrl(String bigPictureUrl) {
        this.bigPictureUrl = bigPictureUrl;
    }

    public EventLocation getEventLocation() {
        return eventLocation;
    }

    public void setEventLocation(EventLocation eventLocation) {
        this.eventLocation = eventLocation;
    }

    public boolean isInside() {
        return isInside;
    }

    /**
     * Sets only this event; nothing here clears the flag on other events, so keeping one event
     * inside at a time is up to the caller.
     */
    public void setInside(boolean isInside) {
        this.isInside = isInside;
    }

    public boolean isSuccessfullyLoaded() {
        return isSuccessfullyLoaded;
    }

    public void setSuccessfullyLoaded(boolean isSuccessfullyLoaded) {
        this.isSuccessfullyLoaded = isSuccessfullyLoaded;
    }

    public RealmList<Preference> getPreferences() {
        return preferences;
    }

    public void setPreferences(RealmList<Preference> preferences) {
        this.preferences = preferences;
    }

    public RealmList<Banner> getBanners() {
        return banners;
    }

    public void setBanners(RealmList<Banner> banners) {
        this.banners = banners;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getGatheringType() {
        return gatheringType;
    }

    public void setGatheringType(String gatheringType) {
        this.gatheringType = gatheringType;
    }

    @Override
    public boolean equals(Object o) {
        // Equality by id alone, matching hashCode below.
        return this == o || (o instanceof Event && ((Event) o).id == id);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    /**
     * Builds an event that carries only its id; every other field keeps its default.
     */
    public Event(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Only id, name and isInside go into the text.
        return "Event{id=" + id + ", name='" + name + "', isInside=" + isInside + "}";
    }
}
