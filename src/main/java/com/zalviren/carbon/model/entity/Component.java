/*
 * Holds a stored event component and the lookups that link it to other records. The flag getters
 * delegate to the Settings object and return false when there is none. getFromRealm and getCopy
 * are package-private helpers that Attendee and Item call to find their component by id.
 * getEvent() and getCopy open the default Realm, run the query, copy the result out and close the
 * Realm, so what they return stays usable after the Realm is closed.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A part of an event: agenda, attendee list, wall, custom list... (typeId). Its flags live in
 * its Settings.
 */
@RealmClass
public class Component implements RealmModel {
    @PrimaryKey
    private long id;
    /**
     * Indexed so the components of one event can be queried by event id.
     */
    @Index
    @SerializedName("event_id")
    private long eventId;
    @SerializedName("type_id")
    private int typeId;
    private String name;
    @SerializedName("order_value")
    private int orderValue;
    @SerializedName("picture_url")
    private String pictureUrl;
    /**
     * May be null; each flag getter below checks for that before reading it.
     */
    private Settings settings;

    public Component() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(int orderValue) {
        this.orderValue = orderValue;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public Component(long id) {
        this.id = id;
    }

    /**
     * False both when settings is null and when the setting says not hidden, so a component
     * without settings counts as shown.
     */
    public boolean isHidden() {
        return settings != null && settings.isHidden();
    }

    public boolean isRatingsEnabled() {
        return settings != null && settings.isRatingsEnabled();
    }

    public boolean isShowAverageRating() {
        return settings != null && settings.isShowAverageRating();
    }

    public boolean isReviewEnabled() {
        return settings != null && settings.isReviewEnabled();
    }

    public boolean isAnonymousReviewEnabled() {
        return settings != null && settings.isAnonymousReviewEnabled();
    }

    public boolean isShowParticipantsOnAgenda() {
        return settings != null && settings.isShowParticipantsOnAgenda();
    }

    public boolean isSessionReminderEnabled() {
        return settings != null && settings.isSessionReminderEnabled();
    }

    /**
     * The event this component belongs to, as an object of the given Realm.
     */
    public Event getEvent(Realm realm) {
        // findFirst gives null when no event has this id; the object is live and tied to realm, so
        // it must not be used after realm closes or on another thread.
        return realm.where(Event.class).equalTo("id", eventId).findFirst();
    }

    /**
     * A detached copy of the event this component belongs to, read from the default Realm.
     */
    public Event getEvent() {
        // try-with-resources closes the Realm on every path, including the null return.
        try (Realm realm = Realm.getDefaultInstance()) {
            Event event = getEvent(realm);
            // copyFromRealm makes an unmanaged copy, which outlives the Realm closed just after;
            // the null check keeps a missing event from being passed to it.
            return event == null ? null : realm.copyFromRealm(event);
        }
    }

    /**
     * Shared by Attendee and Item through getComponent(Realm); null when no component has this id,
     * and the result is only valid while realm is open.
     */
    static Component getFromRealm(Realm realm, long componentId) {
        return realm.where(Component.class).equalTo("id", componentId).findFirst();
    }

    /**
     * Same query as getFromRealm, but on the default Realm, returning a detached copy or null.
     */
    static Component getCopy(long componentId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            Component component = getFromRealm(realm, componentId);
            return component == null ? null : realm.copyFromRealm(component);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equality by id alone, matching hashCode below.
        return this == o || (o instanceof Component && ((Component) o).id == id);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
