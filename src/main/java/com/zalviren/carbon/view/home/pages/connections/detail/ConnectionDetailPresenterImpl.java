/*
 * Holds a Realm instance while a view is attached: attachView opens it before the base attach, and
 * detachView closes it before the base detach. fetchConnection reads from it synchronously, while
 * note and bookmark changes go to ConnectionInteractor and the returned Connection is pushed back
 * to the view. Chat requests are posted on the event bus with the user id as text.
 */
package com.zalviren.carbon.view.home.pages.connections.detail;

import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.event.OpenChatForParticipantIdEvent;
import com.zalviren.carbon.model.event.OpenChatForParticipantIdForMeetingEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

/**
 * One stored connection, and the note and bookmark kept on its user, saved to the backend; the
 * chat with the user opened on the home screen's chat tab, to message them or to request a
 * meeting.
 */
public class ConnectionDetailPresenterImpl extends BaseToolbarFragmentPresenterImpl<ConnectionDetailView> implements ConnectionDetailPresenter {

    private final ConnectionInteractor connectionInteractor;
    private final EventInteractor eventInteractor;
    /**
     * Open only between attachView and detachView; fetchConnection needs it open.
     */
    private Realm realm;

    public ConnectionDetailPresenterImpl(ConnectionInteractor connectionInteractor, EventInteractor eventInteractor) {
        this.connectionInteractor = connectionInteractor;
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(ConnectionDetailView view, CompositeDisposable compositeDisposable) {
        // Opened first, so fetchConnection can run as soon as the view is attached.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void fetchConnection(long connectionId) {
        Connection connection = RealmInteractorImpl.getAndCopyFromRealmById(realm, Connection.class, connectionId);
        // An id that is not in Realm leaves the page untouched, with no view call and no error.
        if (connection != null) {
            view.setupConnection(connection);
        }
    }

    @Override
    public void updateNote(long userId, String note) {
        addDisposable(connectionInteractor.updateNote(userId, note)
                .subscribeWith(new WorkerDisposableSingleObserver<Connection>(view, false) {
                    @Override
                    public void onSuccess(Connection connection) {
                        super.onSuccess(connection);
                        // The backend's copy replaces the page's connection, which also redraws
                        // the note and the bookmark icon.
                        view.setupConnection(connection);
                    }
                }));
    }

    @Override
    public void updateBookmarkStatus(long userId, boolean status) {
        addDisposable(connectionInteractor.updateBookmarkStatus(userId, status)
                .subscribeWith(new WorkerDisposableSingleObserver<Connection>(view, false) {
                    @Override
                    public void onSuccess(Connection connection) {
                        super.onSuccess(connection);
                        view.setupConnection(connection);
                    }
                }));
    }

    @Override
    public void openChat(long userId) {
        // The id is sent as a string, so 42 becomes "42".
        eventBusManager.post(new OpenChatForParticipantIdEvent(String.valueOf(userId)));
    }

    @Override
    public void openMeetingRequest(long userId) {
        // Same as openChat, but with the meeting variant of the event.
        eventBusManager.post(new OpenChatForParticipantIdForMeetingEvent(String.valueOf(userId)));
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Closed before the base detach, pairing with the open in attachView.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
