package com.zalviren.carbon.model.event;


/**
 * The item lists are to be reloaded.
 */
public class UpdateItemListEvent {

    public UpdateItemListEvent() {
    }
}
