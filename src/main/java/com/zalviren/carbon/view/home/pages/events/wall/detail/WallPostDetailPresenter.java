/*
 * Contract for the post detail presenter: load one post, toggle its like, delete it or report it.
 */
package com.zalviren.carbon.view.home.pages.events.wall.detail;

import com.zalviren.carbon.model.entity.Post;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Presenter of the WallPostDetailToolbarFragment page.
 */
public interface WallPostDetailPresenter extends BaseToolbarFragmentPresenter<WallPostDetailView> {

    /**
     * The id given here selects which post updates this page follows.
     */
    void executePost(long postId);

    /**
     * The new like state is derived from the post passed in, so it should be the latest shown
     * copy.
     */
    void updateLikeStatus(long eventId, Post post);

    void deletePost(long eventId, Post post);

    void reportPost(long eventId, Post post);
}
