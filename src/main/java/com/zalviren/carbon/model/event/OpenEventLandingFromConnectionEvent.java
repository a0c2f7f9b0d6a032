package com.zalviren.carbon.model.event;


/**
 * Enters the event of that id from a connection's page.
 */
public class OpenEventLandingFromConnectionEvent {
    private final long eventId;

    public long getEventId() {
        return eventId;
    }

    public OpenEventLandingFromConnectionEvent(long eventId) {
        this.eventId = eventId;
    }
}
