package com.zalviren.carbon.model.event;


/**
 * Turns the user's own page to edit mode.
 */
public class OpenEditModeInMePageEvent {

    public OpenEditModeInMePageEvent() {
    }
}
