package com.zalviren.carbon.model.event;


/**
 * Realm change listeners are to be removed before the session is cleared.
 */
public class RemoveChangeListenerEvent {

    public RemoveChangeListenerEvent() {
    }
}
