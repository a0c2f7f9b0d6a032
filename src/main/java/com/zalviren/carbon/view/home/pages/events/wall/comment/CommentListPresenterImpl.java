/*
 * Presenter behind the comment list. executeCommentList remembers the post id and fills the list
 * from the local Realm store. postComment and deleteComment call the wall service and broadcast
 * the returned post as an UpdatePostItemEvent. handleUpdatePostItemEvent refills the list from any
 * such event for the remembered post, so the same refresh path serves changes made here and
 * elsewhere.
 */
package com.zalviren.carbon.view.home.pages.events.wall.comment;

import com.google.common.eventbus.Subscribe;
import com.zalviren.carbon.model.entity.Comment;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.event.UpdatePostItemEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * The comments of one post as stored with it, following the post's changes. A comment with no
 * text is not sent.
 */
public class CommentListPresenterImpl extends BaseListFragmentPresenterImpl<Comment, CommentListView> implements CommentListPresenter {

    private final WallInteractor wallInteractor;
    private final ConnectionInteractor connectionInteractor;
    /**
     * The post this page shows, set by executeCommentList; it stays 0 until then, so events are
     * matched against 0 before the first load.
     */
    private long postId;

    public CommentListPresenterImpl(WallInteractor wallInteractor, ConnectionInteractor connectionInteractor) {
        this.wallInteractor = wallInteractor;
        this.connectionInteractor = connectionInteractor;
    }

    @Override
    public void executeCommentList(long postId) {
        this.postId = postId;
        // Try-with-resources closes this Realm instance when the block ends, including when a
        // lookup throws.
        try (Realm realm = Realm.getDefaultInstance()) {
            Post post = RealmInteractorImpl.getAndCopyFromRealmById(realm, Post.class, postId);
            // With no stored post for the id, fillItemList receives null; otherwise it receives a
            // new ArrayList holding the post's comments.
            view.fillItemList(post != null ? new ArrayList<>(post.getComments()) : null);
        }
    }

    @Override
    public void postComment(long eventId, long componentId, long postId, String caption) {
        // A caption rejected by TextUtilsFrame.isNotEmptyTrimmed returns before any request is
        // made and leaves the input untouched.
        if (!TextUtilsFrame.isNotEmptyTrimmed(caption)) {
            return;
        }
        // addDisposable registers the subscription with the base presenter; the observer gets the
        // view, presumably for progress and error display, and a false flag.
        addDisposable(wallInteractor.postComment(eventId, componentId, postId, caption)
                .subscribeWith(new WorkerDisposableSingleObserver<Post>(view, false) {
                    @Override
                    public void onSuccess(Post post) {
                        super.onSuccess(post);
                        // The input is cleared only on success, so a failed send keeps the typed
                        // text.
                        view.clearCommentInput();
                        // The returned post is rebroadcast rather than shown directly;
                        // handleUpdatePostItemEvent reloads the list from it when the ids match.
                        eventBusManager.post(new UpdatePostItemEvent(post));
                    }
                }));
    }

    @Override
    public void deleteComment(long eventId, long componentId, long postId, Comment comment) {
        // A null comment throws here, before any request is made.
        addDisposable(wallInteractor.deleteComment(eventId, componentId, postId, comment.getId())
                .subscribeWith(new WorkerDisposableSingleObserver<Post>(view, false) {
                    @Override
                    public void onSuccess(Post post) {
                        super.onSuccess(post);
                        // Deletion also answers with the updated post, so the list refreshes
                        // through the same event path as posting.
                        eventBusManager.post(new UpdatePostItemEvent(post));
                    }
                }));
    }

    @Subscribe
    protected void handleUpdatePostItemEvent(UpdatePostItemEvent updatePostItemEvent) {
        // Removal events and events for other posts are ignored. For example, with postId 42, an
        // event carrying post 42 that is not removed refills the list, while one carrying post 7
        // does nothing.
        if (!updatePostItemEvent.isRemoved() && updatePostItemEvent.getObject().getId() == postId) {
            view.fillItemList(new ArrayList<>(updatePostItemEvent.getObject().getComments()));
        }
    }
}
