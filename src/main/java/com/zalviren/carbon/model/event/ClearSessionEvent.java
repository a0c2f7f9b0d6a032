package com.zalviren.carbon.model.event;


/**
 * The user signed out: everything kept for the session is cleared.
 */
public class ClearSessionEvent {

    public ClearSessionEvent() {
    }
}
