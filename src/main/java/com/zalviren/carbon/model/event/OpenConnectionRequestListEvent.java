package com.zalviren.carbon.model.event;


/**
 * Opens the list of connection requests.
 */
public class OpenConnectionRequestListEvent {

    public OpenConnectionRequestListEvent() {
    }
}
