/*
 * Immutable holder whose final fields are set once in a constructor and only read afterwards. The
 * short constructor passes isRemoved false, so callers reporting a deletion must use the
 * two-argument form.
 */
package com.zalviren.carbon.model.event;

import com.zalviren.carbon.model.entity.Attendee;

/**
 * An attendee changed or, when removed, was deleted.
 */
public class UpdateAttendeeEvent {
    private final Attendee object;
    private final boolean isRemoved;

    public Attendee getObject() {
        return object;
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public UpdateAttendeeEvent(Attendee object, boolean isRemoved) {
        this.object = object;
        this.isRemoved = isRemoved;
    }

    /**
     * Same as calling the two-argument constructor with false.
     */
    public UpdateAttendeeEvent(Attendee object) {
        this(object, false);
    }
}
