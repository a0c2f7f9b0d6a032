/*
 * Immutable holder built once and read through two getters. The one-argument constructor delegates
 * with isRemoved false, so a plain update is the default and removals must be passed explicitly.
 */
package com.zalviren.carbon.model.event;

import com.zalviren.carbon.model.entity.Announcement;

/**
 * An announcement changed or, when removed, was deleted.
 */
public class UpdateAnnouncementEvent {
    private final Announcement object;
    private final boolean isRemoved;

    public Announcement getObject() {
        return object;
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public UpdateAnnouncementEvent(Announcement object, boolean isRemoved) {
        this.object = object;
        this.isRemoved = isRemoved;
    }

    /**
     * Delegating here keeps the field assignments in the two-argument constructor alone.
     */
    public UpdateAnnouncementEvent(Announcement object) {
        this(object, false);
    }
}
