/*
 * Reads a connection's meetings from a Realm instance that is held while the view is attached, and
 * hands them to the page. attachView opens the instance before the base attach, and detachView
 * closes it before the base detach. fetchMeetingList therefore works only between those two calls.
 * Update events either drop one meeting from the list or reload all meetings for the last
 * requested connection.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list;

import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.event.UpdateMeetingEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;
import com.google.common.eventbus.Subscribe;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.ArrayList;

/**
 * The meetings the stored connection holds, read again when a meeting changes; a cancelled one
 * leaves the list. Built by its module with the interactors the page works with.
 */
public class MeetingListPresenterImpl extends BaseListFragmentPresenterImpl<Meeting, MeetingListView> implements MeetingListPresenter {

    private Realm realm;
    private long connectionId;

    @Override
    public void attachView(MeetingListView view, CompositeDisposable compositeDisposable) {
        // Opened first, so the store is open by the time the view counts as attached.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void fetchMeetingList(long connectionId) {
        this.connectionId = connectionId;
        Connection connection = RealmInteractorImpl.getAndCopyFromRealmById(realm, Connection.class, connectionId);
        // A missing connection gives an empty list; otherwise the meetings are copied into a new
        // ArrayList for the page.
        view.fillItemList(connection != null ? new ArrayList<>(connection.getMeetings()) : new ArrayList<>());
    }

    @Subscribe
    public void handleUpdateMeetingEvent(UpdateMeetingEvent updateMeetingEvent) {
        if (updateMeetingEvent.isRemoved()) {
            // A removed meeting is passed to updateItem with true. Any other change reads the
            // whole list again.
            view.updateItem(updateMeetingEvent.getObject(), true);
        } else {
            fetchMeetingList(connectionId);
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Closed before the base detach, so no fetch may run after this point.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
