package com.zalviren.carbon.view.home.pages.events.wall.detail;

import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.realm.Realm;

/**
 * One wall post as stored with the event.
 */
public class WallPostDetailPresenterImpl extends BaseToolbarFragmentPresenterImpl<WallPostDetailView> implements WallPostDetailPresenter {

    private final EventInteractor eventInteractor;
    private final WallInteractor wallInteractor;
    private final ConnectionInteractor connectionInteractor;

    public WallPostDetailPresenterImpl(EventInteractor eventInteractor, WallInteractor wallInteractor, ConnectionInteractor connectionInteractor) {
        this.eventInteractor = eventInteractor;
        this.wallInteractor = wallInteractor;
        this.connectionInteractor = connectionInteractor;
    }

    @Override
    public void executePost(long postId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            Post post = RealmInteractorImpl.getAndCopyFromRealmById(realm, Post.class, postId);
            if (post != null) {
                view.showPost(post);
            }
        }
    }
}
