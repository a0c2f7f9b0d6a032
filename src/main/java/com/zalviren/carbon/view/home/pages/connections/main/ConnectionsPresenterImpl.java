/*
 * Runs the connections page: it opens a Realm on attach, loads incoming connections, then all
 * connections filtered to friends, and, when friends exist, the user's loaded events for the
 * toolbar, handing each result to the view. Realm change listeners on the connection results and
 * on the first RealmMyEvents record, plus UpdateConnectionListEvent, all rerun that load through a
 * 750 ms debounced executeListUpdate. refresh pulls outgoing, incoming and all connections from
 * the network first, then reloads from Realm. attachView must come before any load because every
 * query uses the Realm it opens, and detachView removes the listeners and closes that Realm.
 */
package com.zalviren.carbon.view.home.pages.connections.main;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.event.OpenConnectionRequestListEvent;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.event.UpdateConnectionEvent;
import com.zalviren.carbon.model.event.UpdateConnectionListEvent;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.base.BasePresenterImpl;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConnectionsPresenterImpl extends BaseListFragmentPresenterImpl<Connection, ConnectionsView>
        implements ConnectionsPresenter {

    private final ConnectionInteractor connectionInteractor;

    private final EventInteractor eventInteractor;

    private final MeetingInteractor meetingInteractor;

    /**
     * Live results being observed; null means no listener is registered, which lets
     * addConnectionListChangeListener register at most once.
     */
    private RealmResults<Connection> connectionRealmResults;
    /**
     * Any change to the observed connection results reschedules a list rebuild without a progress
     * indicator.
     */
    private RealmChangeListener<RealmResults<Connection>> connectionsRealmChangeListener = new RealmChangeListener<RealmResults<Connection>>() {
        @Override
        public void onChange(@NonNull RealmResults<Connection> connections) {
            Logger.d(TAG, "onChange() called with: connections = [" + connections + "]");
            executeListUpdate();
        }
    };

    /**
     * First RealmMyEvents record being observed; null means no listener is registered on it.
     */
    private RealmMyEvents realmMyEvents;
    private RealmChangeListener<RealmMyEvents> realmMyEventsChangeListener = new RealmChangeListener<RealmMyEvents>() {
        @Override
        public void onChange(@NonNull RealmMyEvents realmMyEvents) {
            Logger.d(TAG, "onChange() called with: realmMyEvents = [" + realmMyEvents + "]");
            executeListUpdate();
        }
    };

    /**
     * Opened in attachView and closed in detachView; the list load, removeConnection and the bus
     * handlers all query through it.
     */
    private Realm realm;

    public ConnectionsPresenterImpl(ConnectionInteractor connectionInteractor, EventInteractor eventInteractor,
                                    MeetingInteractor meetingInteractor) {
        this.connectionInteractor = connectionInteractor;
        this.eventInteractor = eventInteractor;
        this.meetingInteractor = meetingInteractor;
    }

    @Override
    public void attachView(ConnectionsView view, CompositeDisposable compDispToAttach) {
        // Opened before super.attachView so the Realm exists before anything this presenter runs
        // after attaching.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compDispToAttach);
    }

    @Override
    public void initItemList() {
        super.initItemList();
        addDisposable(initConnectionListTask()
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Connection>>(view, true) {
                    @Override
                    public void onSuccess(ArrayList<Connection> connections) {
                        super.onSuccess(connections);
                        view.fillItemList(connections);
                    }
                }));
    }

    /**
     * Nulling both references after removal lets the next load register fresh listeners through
     * the null checks in the two add methods.
     */
    private synchronized void removeChangeListeners() {
        RealmInteractorImpl.removeAllChangeListeners(connectionRealmResults);
        connectionRealmResults = null;
        RealmInteractorImpl.removeAllChangeListeners(realmMyEvents);
        realmMyEvents = null;
    }

    /**
     * Only the first results object is kept; later loads pass new results that are ignored until
     * removeChangeListeners clears the field.
     */
    private synchronized void addConnectionListChangeListener(RealmResults<Connection> connections) {
        if (connectionRealmResults == null) {
            connectionRealmResults = connections;
            connections.addChangeListener(connectionsRealmChangeListener);
        }
    }

    private synchronized void addEventListChangeListener(RealmMyEvents realmMyEvents) {
        if (this.realmMyEvents == null) {
            this.realmMyEvents = realmMyEvents;
            RealmObject.addChangeListener(realmMyEvents, realmMyEventsChangeListener);
        }
    }

    /**
     * Incoming connections are copied out of Realm and sent straight to the view, then all
     * connections are fetched, observed, copied and reduced to friends; the copies are what the
     * view receives.
     */
    private Single<ArrayList<Connection>> initConnectionListTask() {
        return connectionInteractor.getIncomingConnections(realm)
                .flatMap(incomingConnections -> Single.just(RealmInteractorImpl.copyArrayListProperties(realm, incomingConnections)))
                .flatMap(incomingConnectionCopyList -> {
                    view.fillIncomingConnections(incomingConnectionCopyList);
                    return connectionInteractor.getConnections(realm);
                })
                .flatMap(connections -> {
                    addConnectionListChangeListener(connections);
                    return Single.just(RealmInteractorImpl.copyArrayListProperties(realm, connections));
                })
                .toObservable()
                .flatMapIterable(connections -> connections)
                .filter(Connection::isFriend)
                .toList()
                .map(ArrayList::new)
                .flatMap(connectionList -> {
                    // With no friends the events query is skipped and the toolbar gets an empty
                    // list; the chain then falls through to the final Single.just with the empty
                    // list.
                    if (!ListUtils.isListNotEmpty(connectionList)) {
                        view.setupToolbar(new ArrayList<>());
                    } else {
                        return eventInteractor.getMyEvents(realm)
                                .flatMap(realmMyEventsList -> {
                                    ArrayList<Event> eventList = new ArrayList<>();
                                    if (ListUtils.isListNotEmpty(realmMyEventsList)) {
                                        // Only the first RealmMyEvents record is used and
                                        // observed.
                                        RealmMyEvents realmMyEvents = realmMyEventsList.get(0);
                                        if (realmMyEvents != null) {
                                            addEventListChangeListener(realmMyEvents);

                                            List<Event> events = RealmInteractorImpl.copyArrayListProperties(realm, realmMyEvents.getEvents());
                                            if (ListUtils.isListNotEmpty(events)) {
                                                int size = events.size();
                                                for (int i = 0; i < size; ++i) {
                                                    Event event = events.get(i);
                                                    // Events not marked as successfully loaded are left
                                                    // out, so with three events where one failed to load
                                                    // the toolbar receives two.
                                                    if (event.isSuccessfullyLoaded()) eventList.add(event);
                                                }
                                            }
                                        }
                                    }
                                    view.setupToolbar(eventList);
                                    return Single.just(connectionList);
                                });
                    }
                    return Single.just(connectionList);
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public void refresh() {
        super.refresh();
        // The outgoing result is discarded, incoming connections go to the view, and the full
        // connection response is discarded too; the list is then rebuilt from Realm with progress
        // shown.
        addDisposable(connectionInteractor.getOutgoingConnections()
                .ignoreElement()
                .andThen(connectionInteractor.getIncomingConnections())
                .flatMapCompletable(connections -> {
                    view.fillIncomingConnections(new ArrayList<>(connections));
                    return connectionInteractor.getConnections().ignoreElement();
                })
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        executeListUpdate(true);
                    }
                }));
    }

    /**
     * Used by the Realm listeners and the bus handler, so background-triggered rebuilds skip the
     * progress start.
     */
    private synchronized void executeListUpdate() {
        executeListUpdate(false);
    }

    private synchronized void executeListUpdate(boolean showProgress) {
        // Clearing the pending operation restarts the 750 ms timer, so bursts collapse: three
        // changes 200 ms apart give one rebuild 750 ms after the last.
        clearListOperationsDisposable();

        addListOperationsDisposable(Completable.timer(750, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .andThen(initConnectionListTask())
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Connection>>(view, true) {
                    @Override
                    protected void onStart() {
                        // The base onStart is only run for refresh-triggered rebuilds.
                        if (showProgress) super.onStart();
                    }

                    @Override
                    public void onSuccess(ArrayList<Connection> connections) {
                        super.onSuccess(connections);
                        view.fillItemList(connections);
                    }
                }));
    }

    @Override
    public void addConnection(long userId) {
        Logger.d(TAG, "addConnection() called with: userId = [" + userId + "]");

        addDisposable(connectionInteractor.addConnection(userId)
                .subscribeWith(new WorkerDisposableSingleObserver<>(view, true)));
    }

    @Override
    public void removeConnection(long connectionUserId) {
        Logger.d(TAG, "removeConnection() called with: userId = [" + connectionUserId + "]");

        boolean resultStatus;
        // A locally stored connection is removed through the network call, which counts as success
        // here; otherwise AttendeeHelper handles the user and its boolean result decides whether
        // the retry snackbar appears.
        Connection connection = ConnectionHelper.getConnectionByUserId(realm, connectionUserId);
        if (connection != null) {
            resultStatus = true;
            addDisposable(connectionInteractor.removeConnection(connectionUserId)
                    .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
        } else {
            resultStatus = AttendeeHelper.updateConnectionInteract(realm, BasePresenterImpl.eventBusManager, connectionUserId);
        }
        if (!resultStatus) view.showSnackbarError(R.string.please_try_again);
    }

    @Override
    public void exportConnections(String email) {
        addDisposable(connectionInteractor.exportConnections(email)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.showSnackbar(R.string.export_connections_success);
                    }
                }));
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Listeners are removed while the Realm is still open, before closeRealmInstance closes
        // it.
        removeChangeListeners();
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }

    @Subscribe
    protected void handleUpdateConnectionEvent(UpdateConnectionEvent updateConnectionEvent) {
        Logger.d(TAG, "handleUpdateConnectionEvent() called with: updateConnectionEvent = [" + updateConnectionEvent + "]");
        // The user id comes from the event's wrapped object and is handed to AttendeeHelper with
        // the shared event bus.
        long userId = updateConnectionEvent.getObject().getUser().getId();
        AttendeeHelper.updateConnectionInteract(realm, BasePresenterImpl.eventBusManager, userId);
    }

    @Subscribe
    protected void handleOpenConnectionRequestListEvent(OpenConnectionRequestListEvent openConnectionRequestListEvent) {
        Logger.d(TAG, "handleOpenConnectionRequestListEvent() called with: openConnectionRequestListEvent = [" + openConnectionRequestListEvent + "]");
        view.openRequestListPage();
    }

    @Subscribe
    public void handle(UpdateConnectionListEvent updateConnectionListEvent) {
        Logger.d(TAG, "handle() called with: updateConnectionListEvent = [" + updateConnectionListEvent + "]");
        executeListUpdate();
    }

    @Subscribe
    public void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.d(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");
        // Removes the listeners without closing the Realm; the next load registers them again
        // because the references are now null.
        removeChangeListeners();
    }
}
