package com.zalviren.carbon.model.event;

import com.zalviren.carbon.model.entity.Post;

/**
 * Opens a wall post; openComments goes straight to its comments.
 */
public class OpenPostDetailEvent {
    private final Post post;
    private final boolean openComments;

    public Post getPost() {
        return post;
    }

    public boolean isOpenComments() {
        return openComments;
    }

    public OpenPostDetailEvent(Post post, boolean openComments) {
        this.post = post;
        this.openComments = openComments;
    }
}
