/*
 * Keeps one Realm instance open while a view is attached: it is opened in attachView before the
 * base attach and closed in detachView before the base detach. executePostList records componentId
 * and queries the store for the posts. updateLikeStatus sends the opposite of the post's current
 * liked flag and broadcasts the returned post as an UpdatePostItemEvent. That event is handled
 * here and by the liker list presenter. Event handlers and executePostList use the realm field, so
 * they only work between attach and detach.
 */
package com.zalviren.carbon.view.home.pages.events.wall.list;

import com.google.common.eventbus.Subscribe;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.event.OpenPostDetailEvent;
import com.zalviren.carbon.model.event.UpdatePostItemEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.Sort;

/**
 * The posts of one wall, newest first, as stored with the event, but for those the user reported;
 * a push about a post opens it. The rows follow each post change: a changed post is redrawn, a
 * deleted or reported one goes, a new one brings the list in again.
 */
public class WallListPresenterImpl extends BaseListFragmentPresenterImpl<Post, WallListView> implements WallListPresenter {

    private final EventInteractor eventInteractor;
    private final WallInteractor wallInteractor;
    private final ConnectionInteractor connectionInteractor;
    /**
     * The realm field is null before attachView. Calling executePostList then throws a
     * NullPointerException.
     */
    private Realm realm;
    private long componentId;

    public WallListPresenterImpl(EventInteractor eventInteractor, WallInteractor wallInteractor, ConnectionInteractor connectionInteractor) {
        this.eventInteractor = eventInteractor;
        this.wallInteractor = wallInteractor;
        this.connectionInteractor = connectionInteractor;
    }

    @Override
    public void attachView(WallListView view, CompositeDisposable compositeDisposable) {
        // The realm is opened before the base attach runs, so it is ready before anything the base
        // class starts.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void executePostList(long componentId) {
        this.componentId = componentId;
        // The field names are strings checked against the Post schema only at run time, so
        // renaming a Post field makes this query fail when it runs. Posts with isReporting true
        // are excluded from the query.
        view.fillItemList(RealmInteractorImpl.copyArrayListProperties(realm, realm.where(Post.class)
                .equalTo("componentId", componentId)
                .equalTo("isReporting", false)
                .sort("createdAt", Sort.DESCENDING)
                .findAll()));
    }

    @Override
    public void updateLikeStatus(long eventId, Post post) {
        // For example, a post with isLiked true is sent with false, which unlikes it. The post's
        // own componentId is used, not the componentId this presenter recorded.
        addDisposable(wallInteractor.updateLikeStatus(eventId, post.getComponentId(), post.getId(), !post.isLiked())
                .subscribeWith(new WorkerDisposableSingleObserver<Post>(view, false) {
                    @Override
                    public void onSuccess(Post post) {
                        super.onSuccess(post);
                        // The update is only broadcast on success, so a failed request leaves
                        // every row as it was.
                        eventBusManager.post(new UpdatePostItemEvent(post));
                    }
                }));
    }

    @Subscribe
    protected void handleOpenPostDetailEvent(OpenPostDetailEvent openPostDetailEvent) {
        view.openPostDetail(openPostDetailEvent.getPost().getId(), openPostDetailEvent.isOpenComments());
    }

    @Subscribe
    protected void handleUpdatePostItemEvent(UpdatePostItemEvent updatePostItemEvent) {
        final Post post = updatePostItemEvent.getObject();
        if (updatePostItemEvent.isRemoved() || post.isReporting()) {
            // Removed and reported posts both take the true-flag path of updateItem.
            view.updateItem(post, true);
        } else if (!view.updateItem(post)) {
            executePostList(componentId);
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The realm is closed before the base detach, so it is closed even if the base detach
        // throws.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
