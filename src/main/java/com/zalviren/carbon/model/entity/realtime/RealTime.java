/*
 * Base Gson type for realtime change notices. PostLike, SessionJoin and SessionRating extend it
 * without adding fields, so only their class tells these notices apart.
 */
package com.zalviren.carbon.model.entity.realtime;

import com.google.gson.annotations.SerializedName;

/**
 * A change notice from the realtime database: which object (id, componentId) changed, how (type 1
 * updated, 2 deleted), when, and whether the user should be told.
 */
public class RealTime {
    private long id;
    @SerializedName("component_id")
    private long componentId;
    private int type;
    /**
     * UpdateHolder.compareTo sorts queued holders by this value, smallest first, and puts holders
     * that carry no notice at the end.
     */
    @SerializedName("last_updated_at")
    private long lastUpdatedAt;
    @SerializedName("notify_user")
    private boolean notifyUser;

    public RealTime() {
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setLastUpdatedAt(long lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public boolean isNotifyUser() {
        return notifyUser;
    }

    public void setNotifyUser(boolean notifyUser) {
        this.notifyUser = notifyUser;
    }
}
