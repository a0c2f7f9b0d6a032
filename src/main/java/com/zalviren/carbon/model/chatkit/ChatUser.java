/*
 * Gson maps primary_id and updated_at from snake_case keys and the other fields by their own
 * names. Identity rests on id alone. Two instances with equal ids but a different name, avatar or
 * online state are equal, so they collide in sets and map keys.
 */
package com.zalviren.carbon.model.chatkit;

import com.google.gson.annotations.SerializedName;
import com.zalviren.carbon.model.chatkit.entity.Image;

/**
 * A user as the chat shows them: id is the user id as text (the document id), primaryId the user
 * id, with name, avatar and whether they are online.
 */
public class ChatUser {
    private String id;
    @SerializedName("primary_id")
    private long primaryId;
    private String name;
    private Image avatar;
    private boolean online;
    @SerializedName("updated_at")
    private long updatedAt;

    public ChatUser() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Image getAvatar() {
        return avatar;
    }

    public void setAvatar(Image avatar) {
        this.avatar = avatar;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public boolean equals(Object o) {
        // Two users whose ids are both null are equal here, since Objects.equals treats two nulls
        // as equal, and hashCode gives both 0.
        return this == o || (o instanceof ChatUser && java.util.Objects.equals(((ChatUser) o).id, id));
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
