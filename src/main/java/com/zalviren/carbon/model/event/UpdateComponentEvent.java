/*
 * Immutable holder of a component and two flags, all final and set by the single constructor, with
 * one getter each.
 */
package com.zalviren.carbon.model.event;

import com.zalviren.carbon.model.entity.Component;

/**
 * A component changed or, when removed, was deleted; notifyUser as for sessions.
 */
public class UpdateComponentEvent {
    private final Component object;
    private final boolean isRemoved;
    private final boolean notifyUser;

    public Component getObject() {
        return object;
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public boolean isNotifyUser() {
        return notifyUser;
    }

    /**
     * No shorter constructor exists, unlike the session event, so every caller states both flags;
     * passing true, false reports a deletion without asking to tell the user.
     */
    public UpdateComponentEvent(Component object, boolean isRemoved, boolean notifyUser) {
        this.object = object;
        this.isRemoved = isRemoved;
        this.notifyUser = notifyUser;
    }
}
