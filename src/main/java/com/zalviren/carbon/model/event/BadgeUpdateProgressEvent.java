package com.zalviren.carbon.model.event;


/**
 * The badges of an attendee list are being updated.
 */
public class BadgeUpdateProgressEvent {

    public BadgeUpdateProgressEvent() {
    }
}
