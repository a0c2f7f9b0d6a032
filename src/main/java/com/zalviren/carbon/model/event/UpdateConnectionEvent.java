/*
 * Immutable holder whose two final fields are read through getters. The one-argument constructor
 * passes isRemoved false, so only callers reporting a removal need the longer form.
 */
package com.zalviren.carbon.model.event;

import com.zalviren.carbon.model.entity.Connection;

/**
 * A connection changed or, when removed, ended.
 */
public class UpdateConnectionEvent {
    private final Connection object;
    private final boolean isRemoved;

    public Connection getObject() {
        return object;
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public UpdateConnectionEvent(Connection object, boolean isRemoved) {
        this.object = object;
        this.isRemoved = isRemoved;
    }

    /**
     * Delegates so that the assignments happen in one place; equivalent to new
     * UpdateConnectionEvent(object, false).
     */
    public UpdateConnectionEvent(Connection object) {
        this(object, false);
    }
}
