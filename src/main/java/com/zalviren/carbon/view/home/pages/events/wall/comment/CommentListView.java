package com.zalviren.carbon.view.home.pages.events.wall.comment;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the CommentList presenter calls on its page.
 */
public interface CommentListView extends BaseFragmentView {
}
