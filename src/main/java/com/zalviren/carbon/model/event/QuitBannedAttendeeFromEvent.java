package com.zalviren.carbon.model.event;


/**
 * The user was banned from the event of that id and leaves it.
 */
public class QuitBannedAttendeeFromEvent {
    private final long eventId;

    public long getEventId() {
        return eventId;
    }

    public QuitBannedAttendeeFromEvent(long eventId) {
        this.eventId = eventId;
    }
}
