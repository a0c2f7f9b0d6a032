package com.zalviren.carbon.model.event;


/**
 * Enters the event of that id from the home screen.
 */
public class OpenEventLandingInHomeActivityEvent {
    private final long eventId;

    public long getEventId() {
        return eventId;
    }

    public OpenEventLandingInHomeActivityEvent(long eventId) {
        this.eventId = eventId;
    }
}
