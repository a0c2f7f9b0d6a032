package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import java.util.List;

/**
 * The signed-in user's connection to another user (user). status is "pending" while a request
 * waits for an answer and "accepted" once the two are connected; sourceId sent the request and
 * targetId received it. listItemType tells list rows apart (1 header).
 */
@RealmClass
public class Connection implements RealmModel {
    @PrimaryKey
    private long id;
    private User user;
    @Index
    @SerializedName("source_id")
    private long sourceId;
    @Index
    @SerializedName("target_id")
    private long targetId;
    @SerializedName("connected_at")
    private long connectedAt;
    private String status;
    private RealmList<Meeting> meetings = new RealmList<>();
    private RealmList<Exchange> exchanges = new RealmList<>();
    @Ignore
    private int listItemType;

    public Connection() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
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

    public long getConnectedAt() {
        return connectedAt;
    }

    public void setConnectedAt(long connectedAt) {
        this.connectedAt = connectedAt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public RealmList<Meeting> getMeetings() {
        return meetings;
    }

    public void setMeetings(RealmList<Meeting> meetings) {
        this.meetings = meetings;
    }

    public RealmList<Exchange> getExchanges() {
        return exchanges;
    }

    public void setExchanges(RealmList<Exchange> exchanges) {
        this.exchanges = exchanges;
    }

    public int getListItemType() {
        return listItemType;
    }

    public void setListItemType(int listItemType) {
        this.listItemType = listItemType;
    }

    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_ACCEPTED = "accepted";

    public boolean hasMeeting() {
        return meetings != null && !meetings.isEmpty();
    }

    public boolean isPending() {
        return STATUS_PENDING.equals(status);
    }

    public void setPending(boolean pending) {
        if (pending) {
            status = STATUS_PENDING;
        } else if (isPending()) {
            status = null;
        }
    }

    public boolean isFriend() {
        return STATUS_ACCEPTED.equals(status);
    }

    public void setFriend(boolean friend) {
        if (friend) {
            status = STATUS_ACCEPTED;
        } else if (isFriend()) {
            status = null;
        }
    }

    /**
     * True when the signed-in user sent the request, that is when the other user is its target.
     */
    public boolean isSourceMyself() {
        return user != null && user.getId() == targetId;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Connection && ((Connection) o).id == id);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return "Connection{id=" + id + ", sourceId=" + sourceId + ", targetId=" + targetId + ", status='" + status + "'}";
    }
}
