/*
 * Immutable holder whose two final fields are set only in a constructor and read through getters.
 * The one-argument constructor delegates with false, so an update is assumed unless removal is
 * passed.
 */
package com.zalviren.carbon.model.event;

import com.zalviren.carbon.model.entity.Meeting;

/**
 * A meeting changed or, when removed, was cancelled.
 */
public class UpdateMeetingEvent {
    private final Meeting object;
    private final boolean isRemoved;

    public Meeting getObject() {
        return object;
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public UpdateMeetingEvent(Meeting object, boolean isRemoved) {
        this.object = object;
        this.isRemoved = isRemoved;
    }

    /**
     * Equivalent to new UpdateMeetingEvent(object, false).
     */
    public UpdateMeetingEvent(Meeting object) {
        this(object, false);
    }
}
