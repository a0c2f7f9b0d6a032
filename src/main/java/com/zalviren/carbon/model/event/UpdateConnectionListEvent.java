package com.zalviren.carbon.model.event;


/**
 * The connection list is to be reloaded.
 */
public class UpdateConnectionListEvent {

    public UpdateConnectionListEvent() {
    }
}
