/*
 * Presenter behind one wall post page. executePost remembers the post id and shows the copy stored
 * in Realm. Like, delete and report call the wall service, and each outcome is broadcast as an
 * UpdatePostItemEvent. handleUpdatePostItemEvent reacts to events for the remembered post: it
 * closes the page when the post was removed or is marked reporting, and otherwise shows the new
 * copy.
 */
package com.zalviren.carbon.view.home.pages.events.wall.detail;

import com.google.common.eventbus.Subscribe;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.event.UpdatePostItemEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.realm.Realm;

/**
 * One wall post as stored with the event. It follows the post's changes; once the post is deleted
 * or the user reported it, the page closes.
 */
public class WallPostDetailPresenterImpl extends BaseToolbarFragmentPresenterImpl<WallPostDetailView> implements WallPostDetailPresenter {

    private final EventInteractor eventInteractor;
    private final WallInteractor wallInteractor;
    private final ConnectionInteractor connectionInteractor;
    /**
     * Set by executePost; events for other ids are ignored.
     */
    private long postId;

    public WallPostDetailPresenterImpl(EventInteractor eventInteractor, WallInteractor wallInteractor, ConnectionInteractor connectionInteractor) {
        this.eventInteractor = eventInteractor;
        this.wallInteractor = wallInteractor;
        this.connectionInteractor = connectionInteractor;
    }

    @Override
    public void executePost(long postId) {
        this.postId = postId;
        // Try-with-resources closes this Realm instance when the lookup ends.
        try (Realm realm = Realm.getDefaultInstance()) {
            Post post = RealmInteractorImpl.getAndCopyFromRealmById(realm, Post.class, postId);
            // With no stored post for the id the view is left as it is, and the fragment's post
            // stays null.
            if (post != null) {
                view.showPost(post);
            }
        }
    }

    @Override
    public void updateLikeStatus(long eventId, Post post) {
        // The request asks for the opposite of the current state. A post with isLiked true sends
        // false, and the server's returned post is broadcast.
        addDisposable(wallInteractor.updateLikeStatus(eventId, post.getComponentId(), post.getId(), !post.isLiked())
                .subscribeWith(new WorkerDisposableSingleObserver<Post>(view, false) {
                    @Override
                    public void onSuccess(Post post) {
                        super.onSuccess(post);
                        eventBusManager.post(new UpdatePostItemEvent(post));
                    }
                }));
    }

    @Override
    public void deletePost(long eventId, Post post) {
        // Deletion completes without a body, so the event carries the post passed in, flagged as
        // removed.
        addDisposable(wallInteractor.deletePost(eventId, post.getComponentId(), post.getId())
                .subscribeWith(new WorkerDisposableCompletableObserver(view, false) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The removed flag makes handleUpdatePostItemEvent close this page; other
                        // subscribers can drop the post as well.
                        eventBusManager.post(new UpdatePostItemEvent(post, true));
                    }
                }));
    }

    @Override
    public void reportPost(long eventId, Post post) {
        addDisposable(wallInteractor.reportPost(eventId, post.getComponentId(), post.getId())
                .subscribeWith(new WorkerDisposableCompletableObserver(view, false) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The report call also returns nothing, so the local post object is marked
                        // as reporting before it is broadcast; that flag is what closes the page
                        // below.
                        post.setIsReporting(true);
                        eventBusManager.post(new UpdatePostItemEvent(post));
                    }
                }));
    }

    @Subscribe
    protected void handleUpdatePostItemEvent(UpdatePostItemEvent updatePostItemEvent) {
        final Post post = updatePostItemEvent.getObject();
        // Only events for the post this page shows are handled.
        if (post.getId() == postId) {
            // Deleted and reported posts close the page; any other update redraws it, for example
            // after a like toggles.
            if (updatePostItemEvent.isRemoved() || post.isReporting()) {
                view.removeSelf();
            } else {
                view.showPost(post);
            }
        }
    }
}
