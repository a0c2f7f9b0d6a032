package com.zalviren.carbon.view.home.pages.events.wall.list;

import com.google.common.eventbus.Subscribe;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.event.OpenPostDetailEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.Sort;

/**
 * The posts of one wall, newest first, as stored with the event; a push about a post opens it.
 */
public class WallListPresenterImpl extends BaseListFragmentPresenterImpl<Post, WallListView> implements WallListPresenter {

    private final EventInteractor eventInteractor;
    private final WallInteractor wallInteractor;
    private final ConnectionInteractor connectionInteractor;
    private Realm realm;

    public WallListPresenterImpl(EventInteractor eventInteractor, WallInteractor wallInteractor, ConnectionInteractor connectionInteractor) {
        this.eventInteractor = eventInteractor;
        this.wallInteractor = wallInteractor;
        this.connectionInteractor = connectionInteractor;
    }

    @Override
    public void attachView(WallListView view, CompositeDisposable compositeDisposable) {
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void executePostList(long componentId) {
        view.fillItemList(RealmInteractorImpl.copyArrayListProperties(realm, realm.where(Post.class)
                .equalTo("componentId", componentId)
                .sort("createdAt", Sort.DESCENDING)
                .findAll()));
    }

    @Subscribe
    protected void handleOpenPostDetailEvent(OpenPostDetailEvent openPostDetailEvent) {
        view.openPostDetail(openPostDetailEvent.getPost().getId());
    }

    @Override
    public void detachView(boolean retainInstance) {
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
