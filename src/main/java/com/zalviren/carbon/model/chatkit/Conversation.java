/*
 * Maps a conversation document through Gson, keeping device-only data in transient fields that
 * Gson neither reads nor writes. Actions sit in a two-level map: the first key is the user id as
 * decimal text and the second is the action type. addAction therefore replaces an earlier action
 * of the same type, and getAction reads it back. isVisible combines that map with the member list
 * and the last message's time to decide whether a user sees the conversation.
 */
package com.zalviren.carbon.model.chatkit;

import com.google.gson.annotations.SerializedName;
import com.zalviren.carbon.model.chatkit.entity.Action;
import com.zalviren.carbon.model.chatkit.entity.Image;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A chat conversation as its document holds it: members (ids and Firebase uids), who is typing, the
 * last message and each member's actions (keyed by user id, then by action type). members and
 * unreadCount are filled on the device and are not written.
 */
public class Conversation {
    private String id;
    private String name;
    private Image image;
    @SerializedName("member_ids")
    private List<Long> memberIds;
    @SerializedName("admin_ids")
    private List<Long> adminIds;
    @SerializedName("member_uids")
    private List<String> memberUids;
    @SerializedName("typing_ids")
    private List<Long> typingIds;
    @SerializedName("created_at")
    private long createdAt;
    @SerializedName("updated_at")
    private long updatedAt;
    @SerializedName("last_message")
    private Message lastMessage;
    /**
     * Outer keys are the user id as text, so user 42 is stored under "42"; inner keys are
     * Action.getType(). getAction and addAction both convert the id with String.valueOf, so reads
     * and writes use the same key form.
     */
    private Map<String, Map<String, Action>> actions;

    /**
     * Because both fields are transient, a freshly parsed conversation has members null and
     * unreadCount 0 until the device fills them.
     */
    private transient ArrayList<ChatUser> members;
    private transient int unreadCount;

    public Conversation() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public List<Long> getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(List<Long> memberIds) {
        this.memberIds = memberIds;
    }

    public List<Long> getAdminIds() {
        return adminIds;
    }

    public void setAdminIds(List<Long> adminIds) {
        this.adminIds = adminIds;
    }

    public List<String> getMemberUids() {
        return memberUids;
    }

    public void setMemberUids(List<String> memberUids) {
        this.memberUids = memberUids;
    }

    public List<Long> getTypingIds() {
        return typingIds;
    }

    public long getCreatedAt() {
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

    public Message getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Map<String, Map<String, Action>> getActions() {
        return actions;
    }

    /**
     * The last action of that type the user took on this conversation, or null.
     */
    public Action getAction(long userId, String type) {
        // A conversation that has never recorded an action has a null map, so the lookup returns
        // null instead of throwing.
        if (actions == null) {
            return null;
        }
        Map<String, Action> userActions = actions.get(String.valueOf(userId));
        return userActions == null ? null : userActions.get(type);
    }

    /**
     * Creates both map levels on demand, then stores the action under its type. Any earlier action
     * of that type for this user is replaced, so only the latest one is kept.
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

    public ArrayList<ChatUser> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<ChatUser> members) {
        this.members = members;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Whether the user sees this conversation: a member who has not deleted it, or who deleted it
     * before its last message came.
     */
    public boolean isVisible(long userId) {
        // A null member list hides the conversation from everyone. contains boxes the long userId
        // to a Long, which matches the Long entries of the list.
        if (memberIds == null || !memberIds.contains(userId)) {
            return false;
        }
        Action deleted = getAction(userId, "deleted");
        // Suppose the delete action is at 1000. A last message created at 1500 makes the
        // conversation visible again, while one at 900, one at exactly 1000 (the test is strict)
        // or no last message leaves it hidden.
        return deleted == null || (lastMessage != null && lastMessage.getCreatedAtLong() > deleted.getTakenAt());
    }

    @Override
    public String toString() {
        return "Conversation{id='" + id + "', name='" + name + "', memberIds=" + memberIds + ", updatedAt=" + updatedAt + "}";
    }
}
