/*
 * Maps one badge record from snake_case JSON keys into a Realm object stored under its id. It also
 * serves the filter popup: the getId, getName and isNoTrack methods that FilterPopupItem declares
 * abstract are plain field reads here.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A badge shown on attendees (and used to filter attendee lists). A badge made for an event
 * (ConnectionHelper.createBadgeFromEvent) has the negated event id. Two badges are equal when their
 * ids are.
 */
@RealmClass
public class Badge extends FilterPopupItem implements RealmModel {
    @PrimaryKey
    private long id;
    @SerializedName("event_id")
    private long eventId;
    private String name;
    private String color;
    /**
     * Backs FilterPopupItem.isNoTrack, filled from the JSON key is_no_track; false when the key is
     * missing.
     */
    @SerializedName("is_no_track")
    private boolean isNoTrack;

    public Badge() {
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isNoTrack() {
        return isNoTrack;
    }

    public void setNoTrack(boolean isNoTrack) {
        this.isNoTrack = isNoTrack;
    }

    @Override
    public boolean equals(Object o) {
        // Only the primary key counts, so two badges with the same id but different names or
        // colors compare equal; hashCode uses the same key so hash sets stay consistent.
        return this == o || (o instanceof Badge && ((Badge) o).id == id);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        // Only id and name go into the text; eventId, color and the no-track flag are left out.
        return "Badge{id=" + id + ", name='" + name + "'}";
    }
}
