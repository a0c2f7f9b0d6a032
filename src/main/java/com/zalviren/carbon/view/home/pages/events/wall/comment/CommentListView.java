package com.zalviren.carbon.view.home.pages.events.wall.comment;

import com.zalviren.carbon.model.entity.Comment;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * What the CommentList presenter calls on its page.
 */
public interface CommentListView extends BaseListFragmentView<Comment> {

    void clearCommentInput();
}
