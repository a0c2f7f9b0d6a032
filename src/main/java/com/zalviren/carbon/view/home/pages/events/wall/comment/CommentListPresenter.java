package com.zalviren.carbon.view.home.pages.events.wall.comment;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the CommentListFragment page.
 */
public interface CommentListPresenter extends BaseFragmentPresenter<CommentListView> {
}
