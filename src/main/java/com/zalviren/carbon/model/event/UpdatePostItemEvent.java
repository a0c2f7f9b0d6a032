/*
 * Immutable holder of a post and a removal flag, both final. The short constructor delegates with
 * false, so callers must opt in to reporting a deletion.
 */
package com.zalviren.carbon.model.event;

import com.zalviren.carbon.model.entity.Post;

/**
 * A wall post changed or, when removed, was deleted.
 */
public class UpdatePostItemEvent {
    private final Post object;
    private final boolean isRemoved;

    public Post getObject() {
        return object;
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public UpdatePostItemEvent(Post object, boolean isRemoved) {
        this.object = object;
        this.isRemoved = isRemoved;
    }

    /**
     * Keeps field assignment in the two-argument constructor only.
     */
    public UpdatePostItemEvent(Post object) {
        this(object, false);
    }
}
