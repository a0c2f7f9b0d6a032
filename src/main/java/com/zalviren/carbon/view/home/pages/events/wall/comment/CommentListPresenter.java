/*
 * Contract for the presenter of the comment page: load a post's comments, add one and delete one.
 */
package com.zalviren.carbon.view.home.pages.events.wall.comment;

import com.zalviren.carbon.model.entity.Comment;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the CommentListFragment page.
 */
public interface CommentListPresenter extends BaseListFragmentPresenter<Comment, CommentListView> {

    /**
     * The post id given here is the one whose later updates the page follows.
     */
    void executeCommentList(long postId);

    /**
     * The event, component and post ids together address the post on the wall service.
     */
    void postComment(long eventId, long componentId, long postId, String caption);

    /**
     * Takes the whole comment, but only its id is sent.
     */
    void deleteComment(long eventId, long componentId, long postId, Comment comment);
}
