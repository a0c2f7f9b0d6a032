/*
 * Immutable holder of an item and a removal flag, set once by a constructor. Omitting the flag
 * through the short constructor means isRemoved is false.
 */
package com.zalviren.carbon.model.event;

import com.zalviren.carbon.model.entity.Item;

/**
 * A list item changed or, when removed, was deleted.
 */
public class UpdateListItemEvent {
    private final Item object;
    private final boolean isRemoved;

    public Item getObject() {
        return object;
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public UpdateListItemEvent(Item object, boolean isRemoved) {
        this.object = object;
        this.isRemoved = isRemoved;
    }

    /**
     * Shorthand for the two-argument constructor with isRemoved false.
     */
    public UpdateListItemEvent(Item object) {
        this(object, false);
    }
}
