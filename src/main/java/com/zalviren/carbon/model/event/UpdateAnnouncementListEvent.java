package com.zalviren.carbon.model.event;


/**
 * The announcement lists are to be reloaded.
 */
public class UpdateAnnouncementListEvent {

    public UpdateAnnouncementListEvent() {
    }
}
