package com.zalviren.carbon.model.event;

import com.zalviren.carbon.model.entity.Event;

/**
 * An event is being loaded; with the event when it is already at hand.
 */
public class EventLoadingEvent {
    private final Event event;

    public Event getEvent() {
        return event;
    }

    public EventLoadingEvent(Event event) {
        this.event = event;
    }
}
