package com.zalviren.carbon.view.home.pages.events.wall.detail;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Presenter of the WallPostDetailToolbarFragment page.
 */
public interface WallPostDetailPresenter extends BaseToolbarFragmentPresenter<WallPostDetailView> {

    void executePost(long postId);
}
