/*
 * Reads a component's announcements from the default Realm, newest post time first, and gives them
 * to the view. An update event repeats the query for the last component id. The Realm is opened in
 * attachView and closed in detachView, so queries need an attached view.
 */
package com.zalviren.carbon.view.home.pages.events.announcements;

import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.event.UpdateAnnouncementListEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.Sort;

/**
 * The announcements of one component, newest first, as stored with the event; shown again when
 * the event's announcements are stored anew.
 */
public class AnnouncementListPresenterImpl extends BaseListFragmentPresenterImpl<Announcement, AnnouncementListView> implements AnnouncementListPresenter {

    private final EventInteractor eventInteractor;
    /**
     * Opened on each attach and closed on each detach. It is null before the first attach, when
     * executeAnnouncementList cannot query.
     */
    private Realm realm;
    private long componentId;

    public AnnouncementListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(AnnouncementListView view, CompositeDisposable compositeDisposable) {
        // Opened first, so the instance exists before the base class attaches the view.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void executeAnnouncementList(long componentId) {
        // Kept so handleUpdate can repeat the query; before any call it is zero.
        this.componentId = componentId;
        // Filters on componentId and sorts by postTime descending. The results pass through
        // RealmInteractorImpl.copyArrayListProperties before the view gets them.
        view.fillItemList(RealmInteractorImpl.copyArrayListProperties(realm, realm.where(Announcement.class)
                .equalTo("componentId", componentId)
                .sort("postTime", Sort.DESCENDING)
                .findAll()));
    }

    @Subscribe
    protected void handleUpdate(UpdateAnnouncementListEvent updateAnnouncementListEvent) {
        // Uses the stored componentId; if the event arrives before any explicit load, the query
        // runs for component zero.
        executeAnnouncementList(componentId);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The Realm is closed before the base detach runs.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
