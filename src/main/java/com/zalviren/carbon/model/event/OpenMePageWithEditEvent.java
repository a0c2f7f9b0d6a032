package com.zalviren.carbon.model.event;


/**
 * Opens the user's own page ready to edit.
 */
public class OpenMePageWithEditEvent {

    public OpenMePageWithEditEvent() {
    }
}
