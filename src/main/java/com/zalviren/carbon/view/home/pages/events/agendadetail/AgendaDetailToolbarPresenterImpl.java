/*
 * Backs the agenda session detail toolbar. It loads a session from Realm, sends join/leave, note
 * and watch-on-desktop requests through the session interactor, exports a session to the device
 * calendar, and opens live or replay links after fetching a Zoom config. Join and note results are
 * pushed to the view and posted on the event bus as UpdateSessionEvent. handleUpdateSessionEvent
 * reacts to such events for the shown session by debouncing them, preparing the session on a
 * computation thread and then refreshing the view on the main thread. Each subscription is
 * registered through addDisposable or addUpdateItemDisposable.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail;

import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.ConflictedSessionHolder;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.UpdateSessionEvent;
import com.zalviren.carbon.provider.enums.ReminderOption;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.provider.network.interactor.zoom.ZoomInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.helper.ShareHelper;
import com.drarerex.frame.provider.manager.OfflineErrorManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.concurrent.TimeUnit;

public class AgendaDetailToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<AgendaDetailToolbarView> implements AgendaDetailToolbarPresenter {

    private EventInteractor eventInteractor;
    private SessionInteractor sessionInteractor;

    /**
     * Used both to fetch the Zoom config and, together with openUriProvider, handed to
     * SessionHelper to open live or replay content.
     */
    private final ZoomInteractor zoomInteractor;
    private final OpenUriProvider openUriProvider;

    public AgendaDetailToolbarPresenterImpl(EventInteractor eventInteractor, SessionInteractor sessionInteractor,
                                            ZoomInteractor zoomInteractor, OpenUriProvider openUriProvider) {
        this.eventInteractor = eventInteractor;
        this.sessionInteractor = sessionInteractor;
        this.zoomInteractor = zoomInteractor;
        this.openUriProvider = openUriProvider;
    }

    @Override
    public void fetchSession(long sessionId) {
        // The Realm instance is opened and closed on the same new thread by try-with-resources, so
        // it is closed right after onSuccess is called; the result is then delivered on the main
        // thread.
        addDisposable(Single.<Session>create(
                emitter -> {
                    try (Realm realm = Realm.getDefaultInstance()) {
                        emitter.onSuccess(RealmInteractorImpl.getAndCopyFromRealmById(realm, Session.class, sessionId));
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<Session>(view, true) {

                    @Override
                    public void onSuccess(Session session) {
                        super.onSuccess(session);
                        view.setupView(session);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A session that cannot be loaded makes the screen navigate back instead
                        // of showing an empty detail.
                        view.onBackPressed();
                    }
                }));
    }

    @Override
    public void updateJoinStatus(long eventId, Session session, @Nullable ReminderOption reminderOption) {
        // A non-null reminder always means a join request with that reminder; a null reminder
        // toggles the session between joined and not joined.
        if (reminderOption != null) updateJoinStatusWithReminder(eventId, session, reminderOption);
        else {
            updateJoinStatusWithoutReminder(eventId, session);
        }
    }

    private void updateJoinStatusWithReminder(long eventId, Session session, ReminderOption reminderOption) {
        // The join flag is hard-coded to true here, whatever the session's current state, and the
        // reminder's value is sent with it.
        addDisposable(sessionInteractor.updateJoinStatus(eventId, session.getComponentId(), session.getId(), true, reminderOption.getValue())
                .subscribeWith(new WorkerDisposableSingleObserver<Session>(view, true, false) {
                    @Override
                    public void onSuccess(Session session) {
                        super.onSuccess(session);
                        onSessionStatusUpdateSuccess(session, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onSessionStatusUpdateError(e, session.getId(), true);
                    }
                }));
    }

    private void updateJoinStatusWithoutReminder(long eventId, Session session) {
        // Computed from the state before the request and captured, so both callbacks know which
        // way the toggle went; for a session that is not joined this is true, meaning "join".
        final boolean isJoinRequest = !SessionHelper.isJoined(session);
        addDisposable(sessionInteractor.updateJoinStatus(eventId, session.getComponentId(), session.getId(), isJoinRequest, null)
                .subscribeWith(new FrameSingleObserver<Session>() {
                    @Override
                    public void onSuccess(Session session) {
                        super.onSuccess(session);
                        onSessionStatusUpdateSuccess(session, isJoinRequest);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onSessionStatusUpdateError(e, session.getId(), isJoinRequest);
                    }
                }));
    }

    private synchronized void onSessionStatusUpdateSuccess(Session session, boolean isJoinRequest) {
        updateSession(session, isJoinRequest);
        eventBusManager.post(new UpdateSessionEvent(session));
    }

    /**
     * Rolls the view back by reloading the stored session by id and applying the opposite of the
     * requested state. For example, a failed join (isJoinRequest true) updates the view with
     * sessionIsJoined false. The rollback event is posted before any error UI is shown.
     */
    private synchronized void onSessionStatusUpdateError(Throwable throwable, long sessionId, boolean isJoinRequest) {
        final Session session = SessionHelper.getSession(sessionId);
        updateSession(session, !isJoinRequest);
        eventBusManager.post(new UpdateSessionEvent(session, !isJoinRequest));
        // An OnPurposeException carries a payload. A Session payload is broadcast again and a join
        // error dialog is shown; a ConflictedSessionHolder opens the conflict dialog with its
        // session list; any other payload shows the exception message in a snackbar.
        if (throwable instanceof OnPurposeException) {
            OnPurposeException exception = (OnPurposeException) throwable;
            Object object = exception.getObject();
            if (object instanceof Session) {
                eventBusManager.post(new UpdateSessionEvent((Session) object));
                view.showSessionJoinErrorDialog(exception.getMessage());
            } else if (object instanceof ConflictedSessionHolder) {
                view.showSessionConflictDialog(exception.getTitle(), exception.getMessage(), ((ConflictedSessionHolder) object).getConflictedSessionList());
            } else {
                view.showSnackbarError(throwable.getMessage());
            }
        } else {
            // Other errors only show the no-connection snackbar when they are recognised as
            // offline errors; anything else shows nothing here beyond what the base observer does.
            if (OfflineErrorManager.checkIfOfflineError(throwable))
                view.showSnackbarError(R.string.error_no_connection);
        }
    }

    @Override
    public void updateNote(long eventId, long componentId, long sessionId, String note) {
        addDisposable(sessionInteractor.updateNote(eventId, componentId, sessionId, note)
                .subscribeWith(new WorkerDisposableSingleObserver<Session>(view, true) {
                    @Override
                    public void onSuccess(Session session) {
                        super.onSuccess(session);
                        // The returned session goes through the same sort preparation as
                        // event-driven updates before it reaches the view, and is then broadcast
                        // to other listeners.
                        executeUpdateSession(session, false);
                        eventBusManager.post(new UpdateSessionEvent(session));
                    }
                }));
    }

    @Override
    public void exportToCalendar(long eventId, Session session) {
        Logger.d(TAG, "exportToCalendar() called with: eventId = [" + eventId + "], session = [" + session + "]");
        // The event is read from local storage; if it is not found, nothing is exported.
        Event event = EventHelper.getEvent(eventId);
        if (event != null) {
            // Timezone and location stay null when the event has no location or the session has no
            // region.
            String timezone = null;
            EventLocation eventLocation = event.getEventLocation();
            if (eventLocation != null) {
                timezone = eventLocation.getTimezone();
            }
            String location = null;
            Region region = session.getRegion();
            if (region != null) location = region.getName();
            User user = SessionManager.getCurrentUser();
            // The overview is converted from HTML to plain text, and start and end are passed as
            // epoch milliseconds taken from the parsed dates.
            ShareHelper.exportToCalendar(view.getBaseActivity(),
                    session.getName(),
                    TextUtilsFrame.fromHtml(session.getOverview()).toString(),
                    location,
                    timezone,
                    DateHelper.getDate(session.getStartTime()).getTime(),
                    DateHelper.getDate(session.getEndTime()).getTime(),
                    user.getEmail(), 0, false);
        }
    }

    @Override
    public void sendWatchOnDesktopLink(long eventId, long componentId, long sessionId, String email) {
        addDisposable(sessionInteractor.sendWatchOnDesktopLink(eventId, componentId, sessionId, email)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The success message has the target email formatted into it.
                        view.showSnackbar(ResourceHelper.getStringById(R.string.watch_on_desktop_success_message, email));
                    }
                }));
    }

    @Override
    public void openLiveData(long eventId, Session session) {
        // The Zoom config must arrive before the session can be opened; flatMapCompletable chains
        // the open step, so an error from either step reaches the same view-bound observer.
        addDisposable(zoomInteractor.fetchZoomConfig(view.getBaseActivity(), eventId)
                .flatMapCompletable(zoomConfig -> SessionHelper.openLiveData(zoomInteractor, zoomConfig, openUriProvider, session))
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
    }

    @Override
    public void openReplayData(long eventId, Session session) {
        addDisposable(zoomInteractor.fetchZoomConfig(view.getBaseActivity(), eventId)
                .flatMapCompletable(zoomConfig -> SessionHelper.openReplayData(zoomInteractor, zoomConfig, openUriProvider, session))
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
    }

    /**
     * Null sessions are ignored. SessionHelper.prepareSessionWithInternalSort changes the session
     * object itself on a computation thread; Single.just then passes that same object on, and the
     * view is updated on the main thread.
     */
    private synchronized void executeUpdateSession(Session session, boolean sessionIsJoined) {
        if (session != null) {
            addDisposable(Single.just(session)
                    .flatMap(sessionPrepared -> {
                        SessionHelper.prepareSessionWithInternalSort(sessionPrepared);
                        return Single.just(sessionPrepared);
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new FrameSingleObserver<Session>() {
                        @Override
                        public void onSuccess(Session session) {
                            super.onSuccess(session);
                            updateSession(session, sessionIsJoined);
                        }
                    }));
        }
    }

    /**
     * The view is left unchanged when ListUtils.equalsToString reports that the new session
     * matches the one already shown. Any exception thrown while comparing or updating is logged
     * and swallowed, so a failed view update never reaches the calling observer.
     */
    private synchronized void updateSession(Session session, boolean sessionIsJoined) {
        try {
            if (session != null && !ListUtils.equalsToString(session, view.getSession())) {
                view.updateSession(session, sessionIsJoined);
            }
        } catch (Exception e) {
            Logger.e(TAG, "updateSession: ", e);
        }
    }

    @Subscribe
    protected void handleUpdateSessionEvent(final UpdateSessionEvent updateSessionEvent) {
        final Session session = updateSessionEvent.getObject();
        if (session != null) {
            // Only events for the session on screen are handled, matched with Session.equals;
            // events for other sessions are dropped.
            if (session.equals(view.getSession())) {
                // Debounce repeated updates of the shown session
                clearUpdateItemDisposable();
                // Each new event cancels the pending timer and starts a fresh 750 ms one on the
                // main thread, so only the last event in a burst is applied. Events at 0, 300 and
                // 600 ms lead to a single update at 1350 ms.
                addUpdateItemDisposable(Completable.timer(750, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribeWith(new FrameCompletableObserver() {
                            @Override
                            public void onComplete() {
                                super.onComplete();
                                // The joined flag given to the view is the inverse of the event's
                                // removed flag.
                                executeUpdateSession(session, !updateSessionEvent.isRemoved());
                            }
                        }));
            }
        }
    }
}
