/*
 * Maps a message document through Gson. Per-member bookkeeping is kept as lists of member ids that
 * shrink as members receive or read the message. A per-user action map has the same layout and
 * accessors as the one in Conversation. createdAt is stored as a raw long: getCreatedAt wraps it
 * in a new Date, and getCreatedAtLong gives the number that Conversation.isVisible compares with a
 * delete action's time. Equality and hash use only id.
 */
package com.zalviren.carbon.model.chatkit;

import com.google.gson.annotations.SerializedName;
import com.zalviren.carbon.model.chatkit.entity.Action;
import com.zalviren.carbon.model.chatkit.entity.Image;
import com.zalviren.carbon.model.entity.Meeting;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A chat message: type 1 text, 2 image, 3 meeting. Times are chat milliseconds. The members who have
 * not yet received, not yet read, or not deleted it are listed by id. user (the sender as the chat
 * shows them) is filled on the device and is not written.
 */
public class Message {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_MEETING = 3;

    private String id;
    private String text;
    private Image image;
    private int type;
    @SerializedName("sender_id")
    private long senderId;
    @SerializedName("created_at")
    private long createdAt;
    @SerializedName("updated_at")
    private long updatedAt;
    @SerializedName("not_received_ids")
    private List<Long> notReceivedIds;
    @SerializedName("not_read_ids")
    private List<Long> notReadIds;
    /**
     * Unlike the other two lists, a null value here is read as not deleted for every user, because
     * isNotDeleted then answers true.
     */
    @SerializedName("not_deleted_list")
    private List<Long> notDeletedList;
    private Meeting meeting;
    private Map<String, Map<String, Action>> actions;

    private transient ChatUser user;

    public Message() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    /**
     * Builds a fresh Date on each call, so changing the returned object does not alter the
     * message. A createdAt of 0 yields the epoch.
     */
    public Date getCreatedAt() {
        return new Date(createdAt);
    }

    public long getCreatedAtLong() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public List<Long> getNotReceivedIds() {
        return notReceivedIds;
    }

    public void setNotReceivedIds(List<Long> notReceivedIds) {
        this.notReceivedIds = notReceivedIds;
    }

    public List<Long> getNotReadIds() {
        return notReadIds;
    }

    public void setNotReadIds(List<Long> notReadIds) {
        this.notReadIds = notReadIds;
    }

    public List<Long> getNotDeletedList() {
        return notDeletedList;
    }

    public void setNotDeletedList(List<Long> notDeletedList) {
        this.notDeletedList = notDeletedList;
    }

    /**
     * Long.valueOf makes Java pick List.remove(Object) over remove(int index). Without it, user 3
     * would remove the element at position 3, or throw, instead of removing the id 3. Only the
     * first occurrence is removed, and a null list is left untouched.
     */
    public void removeNotReceivedId(long userId) {
        if (notReceivedIds != null) {
            notReceivedIds.remove(Long.valueOf(userId));
        }
    }

    /**
     * Uses the same boxing as removeNotReceivedId. A user who is not in the list, or a null list,
     * leaves the message unchanged.
     */
    public void removeNotReadId(long userId) {
        if (notReadIds != null) {
            notReadIds.remove(Long.valueOf(userId));
        }
    }

    /**
     * False once the user deleted the message for themselves.
     */
    public boolean isNotDeleted(long userId) {
        // contains boxes userId to a Long to match the entries. An empty list (not null) makes
        // this false for every user, so the message counts as deleted for everyone.
        return notDeletedList == null || notDeletedList.contains(userId);
    }

    public Meeting getMeeting() {
        return meeting;
    }

    public void setMeeting(Meeting meeting) {
        this.meeting = meeting;
    }

    public Map<String, Map<String, Action>> getActions() {
        return actions;
    }

    /**
     * Uses the same lookup as Conversation.getAction: the user id as decimal text, then the action
     * type. It returns null when either map level is missing.
     */
    public Action getAction(long userId, String type) {
        if (actions == null) {
            return null;
        }
        Map<String, Action> userActions = actions.get(String.valueOf(userId));
        return userActions == null ? null : userActions.get(type);
    }

    /**
     * Creates the map levels when they are absent. A second action of the same type from the same
     * user overwrites the first.
     */
    public void addAction(Action action, long userId) {
        if (actions == null) {
            actions = new HashMap<>();
        }
        Map<String, Action> userActions = actions.get(String.valueOf(userId));
        if (userActions == null) {
            userActions = new HashMap<>();
            actions.put(String.valueOf(userId), userActions);
        }
        userActions.put(action.getType(), action);
    }

    public ChatUser getUser() {
        return user;
    }

    public void setUser(ChatUser user) {
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        // Messages with null ids compare equal to each other and hash to 0. A message not yet
        // given an id therefore collides with every other one.
        return this == o || (o instanceof Message && java.util.Objects.equals(((Message) o).id, id));
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "Message{id='" + id + "', type=" + type + ", senderId=" + senderId + ", createdAt=" + createdAt + "}";
    }
}
