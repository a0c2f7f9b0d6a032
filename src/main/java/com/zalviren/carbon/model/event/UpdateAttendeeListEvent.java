package com.zalviren.carbon.model.event;


/**
 * The attendee lists are to be reloaded.
 */
public class UpdateAttendeeListEvent {

    public UpdateAttendeeListEvent() {
    }
}
