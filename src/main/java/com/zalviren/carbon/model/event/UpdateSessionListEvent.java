package com.zalviren.carbon.model.event;


/**
 * The session lists are to be reloaded.
 */
public class UpdateSessionListEvent {

    public UpdateSessionListEvent() {
    }
}
