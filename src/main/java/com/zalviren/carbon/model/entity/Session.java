/*
 * Stores an agenda session as a Realm object keyed by id, and also serves as a list-row model and
 * a global search result. Server data arrives through Gson; related data is held as links to other
 * Realm objects (exchange, region, property groups, tracks, stream data) and as bare id lists for
 * items and attendees, which getAttendees resolves against the default Realm. Three @Ignore fields
 * live only on in-memory objects and are lost when a session is read back from Realm.
 * getComponent() and getEvent work on detached copies, so their results outlive the Realm they
 * came from.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.ArrayList;
import java.util.List;

/**
 * A session of an agenda component. Start and end are epoch seconds. listItemType tells list rows
 * apart (1 header, 2 session); a session made from a meeting (MeetingHelper) carries that meeting. Two
 * sessions are equal when their ids are.
 */
@RealmClass
public class Session implements RealmModel, GlobalSearchItem {
    @PrimaryKey
    private long id;
    @Index
    @SerializedName("component_id")
    private long componentId;
    private String name;
    private String overview;
    /**
     * Seconds, so endTime - startTime is the length: a start of 36000 and an end of 39600 is one
     * hour.
     */
    @SerializedName("start_time")
    private int startTime;
    @SerializedName("end_time")
    private int endTime;
    /**
     * Kept apart from startTime; Region.getSessionList sorts by startTime, not by this.
     */
    @SerializedName("order_value")
    private int orderValue;
    /**
     * averageRating and ratingCount are kept as sent; nothing here recomputes them when the user's
     * own rating in sessionExchange changes.
     */
    @SerializedName("average_rating")
    private float averageRating;
    @SerializedName("rating_count")
    private long ratingCount;
    /**
     * The user's own exchange for this session; toString includes it, so a change here shows up as
     * a changed session.
     */
    @SerializedName("session_exchange")
    private SessionExchange sessionExchange;
    /**
     * A link to a stored Region; Region.getSessionList finds sessions by querying this link's id.
     */
    @RealmInteractorImpl.SkipDelete
    private Region region;
    @SerializedName("property_groups")
    private RealmList<PropertyGroup> propertyGroups = new RealmList<>();
    @RealmInteractorImpl.SkipDelete
    private RealmList<Track> tracks = new RealmList<>();
    /**
     * Bare ids, not links, so the items and attendees need not be stored; getAttendees skips the
     * ones that are missing.
     */
    @SerializedName("item_ids")
    private RealmList<Long> itemIds = new RealmList<>();
    @SerializedName("attendee_ids")
    private RealmList<Long> attendeeIds = new RealmList<>();
    @SerializedName("is_stream_enabled")
    private boolean isStreamEnabled;
    @SerializedName("stream_data")
    private StreamData streamData;
    /**
     * Not stored, so a session read back from Realm has 0 here until setListItemType runs.
     */
    @Ignore
    private int listItemType;
    /**
     * Also not stored; it is false on any session read back from Realm.
     */
    @Ignore
    private boolean isJoining;
    /**
     * Not stored, so a session read back from Realm has no meeting and isMeeting is false for it.
     */
    @Ignore
    private Meeting meeting;

    public Session() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getComponentId() {
        return componentId;
    }

    public void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(int orderValue) {
        this.orderValue = orderValue;
    }

    public float getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(float averageRating) {
        this.averageRating = averageRating;
    }

    public long getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(long ratingCount) {
        this.ratingCount = ratingCount;
    }

    public SessionExchange getSessionExchange() {
        return sessionExchange;
    }

    public void setSessionExchange(SessionExchange sessionExchange) {
        this.sessionExchange = sessionExchange;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public RealmList<PropertyGroup> getPropertyGroups() {
        return propertyGroups;
    }

    public void setPropertyGroups(RealmList<PropertyGroup> propertyGroups) {
        this.propertyGroups = propertyGroups;
    }

    public RealmList<Track> getTracks() {
        return tracks;
    }

    public void setTracks(RealmList<Track> tracks) {
        this.tracks = tracks;
    }

    public RealmList<Long> getItemIds() {
        return itemIds;
    }

    public void setItemIds(RealmList<Long> itemIds) {
        this.itemIds = itemIds;
    }

    public RealmList<Long> getAttendeeIds() {
        return attendeeIds;
    }

    public void setAttendeeIds(RealmList<Long> attendeeIds) {
        this.attendeeIds = attendeeIds;
    }

    public boolean isStreamEnabled() {
        return isStreamEnabled;
    }

    public void setStreamEnabled(boolean isStreamEnabled) {
        this.isStreamEnabled = isStreamEnabled;
    }

    public StreamData getStreamData() {
        return streamData;
    }

    public void setStreamData(StreamData streamData) {
        this.streamData = streamData;
    }

    public int getListItemType() {
        return listItemType;
    }

    public void setListItemType(int listItemType) {
        this.listItemType = listItemType;
    }

    public boolean isJoining() {
        return isJoining;
    }

    public void setJoining(boolean isJoining) {
        this.isJoining = isJoining;
    }

    public Meeting getMeeting() {
        return meeting;
    }

    public void setMeeting(Meeting meeting) {
        this.meeting = meeting;
    }

    /**
     * Leaves every other field at its default; equals still works because it compares ids only.
     */
    public Session(long id) {
        this.id = id;
    }

    @Override
    public int getSearchItemType() {
        return GlobalSearchItem.TYPE_SESSION;
    }

    /**
     * The component this belongs to, as an object of the given Realm; null when it is not stored.
     */
    public Component getComponent(Realm realm) {
        // The result is tied to the caller's Realm: read it only while that Realm is open and on
        // its thread.
        return Component.getFromRealm(realm, componentId);
    }

    /**
     * A detached copy of the component this belongs to, read from the default Realm.
     */
    public Component getComponent() {
        return Component.getCopy(componentId);
    }

    /**
     * A detached copy of the event of this session's component.
     */
    public Event getEvent() {
        // Goes through the detached component copy, so no Realm needs to be open; a missing
        // component gives null rather than an exception.
        Component component = getComponent();
        return component == null ? null : component.getEvent();
    }

    public boolean isMeeting() {
        // True only for in-memory sessions given a meeting through setMeeting.
        return meeting != null;
    }

    public void addAttendeeId(long attendeeId) {
        // The list can be null after setAttendeeIds(null), so it is recreated before the add
        // below.
        if (attendeeIds == null) {
            attendeeIds = new RealmList<>();
        }
        // Keeps ids unique: adding 42 to [42, 7] leaves [42, 7].
        if (!attendeeIds.contains(attendeeId)) {
            attendeeIds.add(attendeeId);
        }
    }

    public void removeAttendeeId(long attendeeId) {
        if (attendeeIds != null) {
            // Long.valueOf selects remove(Object), which drops the first entry equal to the id; an
            // id not in the list changes nothing.
            attendeeIds.remove(Long.valueOf(attendeeId));
        }
    }

    /**
     * Detached copies of the stored attendees whose ids this session lists, in list order.
     */
    public List<Attendee> getAttendees() {
        List<Attendee> attendees = new ArrayList<>();
        // A null or empty list returns the new empty list without opening a Realm.
        if (attendeeIds == null || attendeeIds.isEmpty()) {
            return attendees;
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            for (Long attendeeId : attendeeIds) {
                // One query per id; an id with no stored attendee gives null and is skipped, so
                // the result can be shorter than attendeeIds.
                Attendee attendee = realm.where(Attendee.class).equalTo("id", attendeeId).findFirst();
                if (attendee != null) {
                    // Copied out because the Realm closes when the try block ends.
                    attendees.add(realm.copyFromRealm(attendee));
                }
            }
        }
        return attendees;
    }

    @Override
    public boolean equals(Object o) {
        // Ids only, so a session edited in memory still equals its stored version; toString is
        // what tells such edits apart.
        return this == o || (o instanceof Session && ((Session) o).id == id);
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the 64-bit id into an int, e.g. id 5 hashes to 5; equal ids give
        // equal hashes, as equals requires.
        return Long.hashCode(id);
    }

    /**
     * Lists the user's exchange too: screens compare sessions by this text to tell whether one
     * changed (ListUtils.equalsToString).
     */
    @Override
    public String toString() {
        // orderValue, region, property groups, tracks, item and attendee ids, the stream fields
        // and the non-stored fields are left out, so a change to only those gives the same text.
        return "Session{id=" + id + ", componentId=" + componentId + ", name='" + name + "', overview='" + overview
                + "', startTime=" + startTime + ", endTime=" + endTime + ", averageRating=" + averageRating
                + ", ratingCount=" + ratingCount + ", sessionExchange=" + sessionExchange + "}";
    }
}
