/*
 * Builds the event's announcement list from the local Realm database. attachView opens a Realm,
 * executeWhatsUp queries it, and detachView closes it, so loads belong between attach and detach.
 * A load first finds the event's components whose typeId equals ANNOUNCEMENT_COMPONENT_TYPE. It
 * then selects the announcements whose componentId is one of those components, orders them newest
 * postTime first, and hands the result to the view.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup;

import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

/**
 * The smart feed of the event landing page: the latest announcements of the event's visible
 * announcement components, newest first.
 */
public class WhatsUpPresenterImpl extends BaseListFragmentPresenterImpl<Announcement, WhatsUpView> implements WhatsUpPresenter {

    /**
     * Component typeId that the first query in executeWhatsUp matches against.
     */
    private static final int ANNOUNCEMENT_COMPONENT_TYPE = 4;

    private final EventInteractor eventInteractor;
    private final ConnectionInteractor connectionInteractor;
    private final AttendeeInteractor attendeeInteractor;
    private Realm realm;

    public WhatsUpPresenterImpl(EventInteractor eventInteractor, ConnectionInteractor connectionInteractor, AttendeeInteractor attendeeInteractor) {
        this.eventInteractor = eventInteractor;
        this.connectionInteractor = connectionInteractor;
        this.attendeeInteractor = attendeeInteractor;
    }

    @Override
    public void attachView(WhatsUpView view, CompositeDisposable compositeDisposable) {
        // One Realm per attach, closed in detachView. Every query in this presenter runs on it.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void executeWhatsUp(long eventId) {
        final RealmResults<Component> components = eventInteractor.getComponentsQuery(realm, eventId)
                .equalTo("typeId", ANNOUNCEMENT_COMPONENT_TYPE)
                .findAll();
        final ArrayList<Announcement> announcements = new ArrayList<>();
        // With no matching components the list stays empty, but fillItemList is still called, so
        // the view receives an empty list rather than no update.
        if (!components.isEmpty()) {
            // Realm's in() takes an array, so the ids are copied out. For example, components with
            // ids 7 and 9 give {7L, 9L}.
            final Long[] componentIds = new Long[components.size()];
            for (int i = 0; i < componentIds.length; i++) {
                componentIds[i] = components.get(i).getId();
            }
            // The descending postTime sort puts the newest announcement at index 0. The results go
            // through copyArrayListProperties with this realm before being added.
            announcements.addAll(RealmInteractorImpl.copyArrayListProperties(realm, realm.where(Announcement.class)
                    .in("componentId", componentIds)
                    .sort("postTime", Sort.DESCENDING)
                    .findAll()));
        }
        view.fillItemList(announcements);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The Realm is closed before the base detach runs, and a load after this point would query
        // a closed instance.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
