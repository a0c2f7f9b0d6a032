package com.zalviren.carbon.model.entity;


/**
 * An attendee as the attendee lists update it.
 */
public class AttendeeItem {
    private Attendee attendee;

    public Attendee getAttendee() {
        return attendee;
    }

    public AttendeeItem(Attendee attendee) {
        this.attendee = attendee;
    }
}
