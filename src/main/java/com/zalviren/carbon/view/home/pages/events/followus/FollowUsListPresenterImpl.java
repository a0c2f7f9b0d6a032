/*
 * Reads the SocialAccount rows of one component from the default Realm and hands them to the view
 * as a list. attachView opens the Realm before the base attach, executeFollowUsList queries it,
 * and detachView closes it before the base detach. executeFollowUsList therefore only works
 * between attach and detach.
 */
package com.zalviren.carbon.view.home.pages.events.followus;

import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

/**
 * The social accounts of one component, as stored with the event.
 */
public class FollowUsListPresenterImpl extends BaseListFragmentPresenterImpl<SocialAccount, FollowUsListView> implements FollowUsListPresenter {

    private final EventInteractor eventInteractor;
    /**
     * Null until the first attachView; it is open only between attachView and detachView.
     */
    private Realm realm;

    public FollowUsListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(FollowUsListView view, CompositeDisposable compositeDisposable) {
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void executeFollowUsList(long componentId) {
        // Filters the stored accounts on their componentId field; findAll runs synchronously on
        // the calling thread, and the view receives the list that copyArrayListProperties builds
        // from the results.
        view.fillItemList(RealmInteractorImpl.copyArrayListProperties(realm, realm.where(SocialAccount.class)
                .equalTo("componentId", componentId)
                .findAll()));
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The Realm is closed before the base detach, the reverse of the order in attachView.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
