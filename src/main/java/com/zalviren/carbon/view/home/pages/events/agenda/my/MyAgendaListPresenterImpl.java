/*
 * Presenter for the user's own agenda: it loads a component's sessions, merges in stored meetings
 * that start within the sessions' time span, keeps only joined entries and regroups them with
 * headers for display. executeFetchingSessionList loads at once, and the inherited delayed refresh
 * reuses the same prepareSessionList pipeline. Session and meeting update events are debounced per
 * session id through a dedicated CompositeDisposable before updateItem applies them. Meetings are
 * turned into sessions by MeetingHelper, so both kinds travel through the same list and update
 * paths.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.my;

import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.UpdateMeetingEvent;
import com.zalviren.carbon.model.event.UpdateSessionEvent;
import com.zalviren.carbon.provider.helper.MeetingHelper;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.provider.network.interactor.zoom.ZoomInteractor;
import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListPresenterImpl;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyAgendaListPresenterImpl extends BaseAgendaListPresenterImpl<MyAgendaListView>
        implements MyAgendaListPresenter {

    private final User user;

    private final MeetingInteractor meetingInteractor;

    /**
     * Id of the session whose update was last scheduled; -1 means none, and detachView resets it
     * so the next event always starts a new group.
     */
    private long lastUpdatedSessionId = -1;
    /**
     * Holds the pending delayed updates for the current session id; a new group replaces it when
     * an event for a different id arrives, and detachView sets it to null.
     */
    private CompositeDisposable updateSessionDisposable;

    public MyAgendaListPresenterImpl(EventInteractor eventInteractor,
                                     SessionInteractor sessionInteractor,
                                     MeetingInteractor meetingInteractor,
                                     ZoomInteractor zoomInteractor,
                                     OpenUriProvider openUriProvider) {
        super(eventInteractor, sessionInteractor, zoomInteractor, openUriProvider);

        this.meetingInteractor = meetingInteractor;

        user = SessionManager.getCurrentUser();
    }

    @Override
    public void executeFetchingSessionList(long componentId, String timezone) {
        // The base only stores the arguments; subscribing here loads the list immediately instead
        // of waiting for the delayed refresh.
        super.executeFetchingSessionList(componentId, timezone);

        addDisposable(
                prepareSessionList(componentId, timezone)
                        .subscribeWith(new SessionDisposableObserver())
        );
    }

    @Override
    protected Single<ArrayList<Session>> prepareSessionList(long componentId, String timezone) {
        // A 400 ms pause on a new thread comes before reading the component's sessions; the merge
        // and filtering run off the main thread, and results are delivered on the main thread.
        return Completable.timer(400, TimeUnit.MILLISECONDS, Schedulers.newThread())
                .andThen(eventInteractor.getComponentSessionsCopy(componentId))
                .flatMap(sessionList -> {
                    // An empty session list skips the Realm lookup and passes through unchanged,
                    // so stored meetings alone never produce agenda items.
                    if (ListUtils.isListNotEmpty(sessionList)) {
                        return Single.create((SingleOnSubscribe<List<Session>>) emitter -> {
                            // The Realm instance is opened on this worker thread and closed by
                            // try-with-resources; the meetings are read through
                            // RealmInteractorImpl.copyArrayListProperties before it closes.
                            try (Realm realm = Realm.getDefaultInstance()) {
                                List<Meeting> meetings = RealmInteractorImpl.copyArrayListProperties(realm,
                                        realm.where(Meeting.class).findAll());

                                if (ListUtils.isListNotEmpty(meetings)) {
                                    List<Session> newSessionList = new ArrayList<>(sessionList);
                                    // The span runs from the start of the first session to the end
                                    // of the last by list position, both parsed in the given
                                    // timezone.
                                    Session firstSession = newSessionList.get(0);
                                    Session lastSession = newSessionList.get(newSessionList.size() - 1);

                                    Date firstDate = DateHelper.getDate(firstSession.getStartTime(), timezone);
                                    Date lastDate = DateHelper.getDate(lastSession.getEndTime(), timezone);

                                    // add the meetings starting within the range of the sessions
                                    for (int i1 = 0, l = meetings.size(); i1 < l; i1++) {
                                        Meeting meeting = meetings.get(i1);
                                        Date date = DateHelper.getDate(meeting.getStartTime(), timezone);

                                        // Both bounds are inclusive: with sessions spanning 09:00
                                        // to 17:00, a meeting starting at 17:00 is added and one
                                        // at 17:01 is not.
                                        if ((date.after(firstDate) || date.equals(firstDate))
                                                && (date.before(lastDate) || date.equals(lastDate))) {
                                            newSessionList.add(
                                                    MeetingHelper.createSession(meeting)
                                            );
                                        }
                                    }

                                    emitter.onSuccess(newSessionList);
                                    // Returning here stops the fallback emission below from firing
                                    // a second time.
                                    return;
                                }
                            }

                            // Reached when no meetings are stored, so the original list is emitted
                            // after the Realm instance closes.
                            emitter.onSuccess(sessionList);
                        });
                    }

                    return Single.just(sessionList);
                })
                .toObservable()
                .flatMapIterable(sessionList -> sessionList)
                .filter(SessionHelper::isJoined)
                .toList()
                .map(ArrayList::new)
                .flatMap(SessionHelper::getSessionListAsStarterHeader)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void insertSession(ArrayList<Session> list) {
        // Works on a copy of the given list, keeps only items whose list item type is 2, rebuilds
        // the header grouping and replaces the view's list on the main thread.
        addDisposable(
                Single
                        .just(new ArrayList<>(list))
                        .toObservable()
                        .flatMapIterable(sessionList -> sessionList)
                        .filter(session -> session.getListItemType() == 2)
                        .toList()
                        .map(ArrayList::new)
                        .flatMap(SessionHelper::getSessionListAsStarterHeader)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<Session>>(view, true) {
                            @Override
                            public void onSuccess(ArrayList<Session> list) {
                                super.onSuccess(list);
                                view.fillItemList(list);
                            }
                        })
        );
    }

    @Override
    public void attachView(MyAgendaListView view, CompositeDisposable compositeDisposable) {
        super.attachView(view, compositeDisposable);

        // Cancels delayed updates still pending in the current group; after a detach the group is
        // null and this does nothing.
        clearUpdateSessionDisposable();
    }

    private synchronized void createNextUpdateSessionCompositeDisposable() {
        // The new group is also added to the presenter's general disposables, so older groups stay
        // tracked there after this field moves on.
        addDisposable(updateSessionDisposable = new CompositeDisposable());
    }

    private synchronized void addUpdateSessionDisposable(Disposable disposable) {
        // Updates are dropped while no group exists.
        if (updateSessionDisposable != null) {
            updateSessionDisposable.add(disposable);
        }
    }

    private synchronized void clearUpdateSessionDisposable() {
        if (updateSessionDisposable != null) {
            updateSessionDisposable.clear();
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Dropping the group and resetting the id makes the first event after reattaching create a
        // new group.
        updateSessionDisposable = null;
        lastUpdatedSessionId = -1;
    }

    @Override
    @Subscribe
    protected void handleUpdateSessionEvent(final UpdateSessionEvent updateSessionEvent) {
        Logger.d(TAG, "handleUpdateSessionEvent() called with: updateSessionEvent = [" + updateSessionEvent + "]");

        final Session session = updateSessionEvent.getObject();

        // Events that carry no session are ignored.
        if (session != null) {
            long currentUpdatedSessionId = session.getId();

            // A new id starts a new group and leaves older groups pending; a repeat of the same id
            // cancels its pending timer, so two events for id 7 within 750 ms give one update,
            // while 7 then 8 give two.
            if (currentUpdatedSessionId != lastUpdatedSessionId) {
                lastUpdatedSessionId = currentUpdatedSessionId;
                createNextUpdateSessionCompositeDisposable();
            } else {
                clearUpdateSessionDisposable();
            }

            // The update waits 750 ms on a new thread and is then applied on the main thread.
            addUpdateSessionDisposable(
                    Completable.timer(750, TimeUnit.MILLISECONDS, Schedulers.newThread())
                            .andThen(Single.just(session))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new FrameSingleObserver<Session>() {
                                @Override
                                public void onSuccess(Session session) {
                                    super.onSuccess(session);

                                    // The second argument is true when the event marks a removal
                                    // or the session is no longer joined.
                                    updateItem(session,
                                            updateSessionEvent.isRemoved() || !SessionHelper.isJoined(session)
                                    );
                                }
                            })
            );
        }
    }

    @Subscribe
    protected void handleUpdateMeetingEvent(final UpdateMeetingEvent updateMeetingEvent) {
        Logger.d(TAG, "handleUpdateMeetingEvent() called with: updateMeetingEvent = [" + updateMeetingEvent + "]");

        // The meeting is converted to a session and sent through the same debounced path with its
        // removal flag, so meeting and session ids share the lastUpdatedSessionId check.
        handleUpdateSessionEvent(
                new UpdateSessionEvent(
                        MeetingHelper.createSession(updateMeetingEvent.getObject()),
                        updateMeetingEvent.isRemoved())
        );
    }
}
