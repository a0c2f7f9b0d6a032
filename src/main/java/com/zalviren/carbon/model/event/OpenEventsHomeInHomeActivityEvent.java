package com.zalviren.carbon.model.event;


/**
 * Goes back to the events tab of the home screen.
 */
public class OpenEventsHomeInHomeActivityEvent {

    public OpenEventsHomeInHomeActivityEvent() {
    }
}
