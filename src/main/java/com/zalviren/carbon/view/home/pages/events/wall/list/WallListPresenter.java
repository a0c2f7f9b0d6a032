/*
 * Contract for the wall list page: executePostList loads one component's posts, and
 * updateLikeStatus toggles a post's like for an event.
 */
package com.zalviren.carbon.view.home.pages.events.wall.list;

import com.zalviren.carbon.model.entity.Post;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the WallListFragment page.
 */
public interface WallListPresenter extends BaseListFragmentPresenter<Post, WallListView> {

    void executePostList(long componentId);

    void updateLikeStatus(long eventId, Post post);
}
