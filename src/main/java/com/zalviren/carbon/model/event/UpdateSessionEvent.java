package com.zalviren.carbon.model.event;

import com.zalviren.carbon.model.entity.Session;

/**
 * A session changed (its exchange, its times...) or, when removed, was deleted; notifyUser
 * tells whether the change is worth telling the user about.
 */
public class UpdateSessionEvent {
    private final Session object;
    private final boolean isRemoved;
    private final boolean notifyUser;

    public Session getObject() {
        return object;
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public boolean isNotifyUser() {
        return notifyUser;
    }

    public UpdateSessionEvent(Session object, boolean isRemoved, boolean notifyUser) {
        this.object = object;
        this.isRemoved = isRemoved;
        this.notifyUser = notifyUser;
    }

    public UpdateSessionEvent(Session object) {
        this(object, false);
    }

    public UpdateSessionEvent(Session object, boolean isRemoved) {
        this(object, isRemoved, false);
    }
}
