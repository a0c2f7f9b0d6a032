/*
 * Presenter for the home activity. On attach it opens a shared Realm instance, clears the reopen
 * count, picks a layout from any stored event marked inside, checks whether new terms must be
 * confirmed, and registers a Firebase auth listener that clears the session and returns to splash
 * on sign-out. handleExtras routes a launch Bundle from a chat, social, reminder or
 * reminder-update notification to a tab or detail screen through delayed Rx chains on the main
 * thread. The @Subscribe handlers react to bus events by switching tabs and posting follow-up
 * events. attachView must run first, because it sets the realm field and firebaseAuthInteractor
 * that later calls read.
 */
package com.zalviren.carbon.view.home;

import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.zalviren.carbon.model.entity.SessionUpdate;
import com.zalviren.carbon.model.event.OpenChatForParticipantIdEvent;
import com.zalviren.carbon.model.event.OpenChatForParticipantIdForMeetingEvent;
import com.zalviren.carbon.model.event.OpenComponentDetailEvent;
import com.zalviren.carbon.model.event.OpenConnectionRequestListEvent;
import com.zalviren.carbon.model.event.OpenConversationForIdEvent;
import com.zalviren.carbon.model.event.OpenConversationForParticipantIdEvent;
import com.zalviren.carbon.model.event.OpenEditModeInMePageEvent;
import com.zalviren.carbon.model.event.OpenEventLandingFromConnectionEvent;
import com.zalviren.carbon.model.event.OpenEventLandingInHomeActivityEvent;
import com.zalviren.carbon.model.event.OpenEventsHomeInHomeActivityEvent;
import com.zalviren.carbon.model.event.OpenMePageWithEditEvent;
import com.zalviren.carbon.model.event.OpenPostDetailEvent;
import com.zalviren.carbon.model.event.QuitBannedAttendeeFromEvent;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.event.SearchQueryByVoiceEvent;
import com.zalviren.carbon.model.event.UpdateFirebaseAuthStateListenerEvent;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.model.response.TermsVersionResponse;
import com.zalviren.carbon.provider.helper.ChatHelper;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.helper.ReminderHelper;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractor;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractorImpl;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.intercom.IntercomManager;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.provider.service.reminder.LocalReminderNotificationHandler;
import com.zalviren.carbon.provider.service.remote.fcm.ChatNotificationHandler;
import com.zalviren.carbon.provider.service.remote.fcm.SocioNotificationHandler;
import com.zalviren.carbon.provider.service.remote.fcm.UpdateRemoveReminderHandler;
import com.google.common.eventbus.Subscribe;
import com.google.firebase.auth.FirebaseAuth;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.error.ReOpenAppManager;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.provider.widget.dialog.FrameDialog;
import com.drarerex.frame.view.activity.BaseActivityPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Triple;

public class HomeActivityPresenterImpl extends BaseActivityPresenterImpl<HomeActivityView> implements HomeActivityPresenter {
    /**
     * In milliseconds. Used alone as the pause after a tab switch, and as DELAY * 8 / 3 with
     * integer math (300 * 8 = 2400, / 3 = 800) as the 800 ms wait before each notification chain
     * starts.
     */
    protected static final int DELAY = 300;
    /**
     * Milliseconds to wait in the banned-attendee chain, after the live listeners for the event
     * are dropped and before the event itself is removed.
     */
    protected static final int BANNED_DELAY = 1200;
    private final EventInteractor eventInteractor;
    private final ConnectionInteractor connectionInteractor;
    private final UserInteractor userInteractor;
    private final FirestoreInteractor firestoreInteractor;
    private final CarbonReviewManager carbonReviewManager;
    private final SessionManager sessionManager;
    /**
     * Opened in attachView and closed in detachView. The handleExtras lambdas and the announcement
     * observer read this field when they run, not when they are built.
     */
    private Realm realm;
    /**
     * Null until setUpGoogleClient runs during attach. initAuthStateChangeListener,
     * removeAuthStateChangeListener and clearSessionTask all dereference it.
     */
    private FirebaseAuthInteractor firebaseAuthInteractor;
    /**
     * Non-null exactly while a listener is registered. The null checks in init and remove keep at
     * most one listener registered, and both methods share the instance lock.
     */
    private FirebaseAuth.AuthStateListener authStateListener;

    /**
     * Only stores the collaborators. No Realm, Firebase or network work starts until attachView.
     */
    public HomeActivityPresenterImpl(EventInteractor eventInteractor,
                                     ConnectionInteractor connectionInteractor,
                                     UserInteractor userInteractor,
                                     FirestoreInteractor firestoreInteractor,
                                     CarbonReviewManager carbonReviewManager,
                                     SessionManager sessionManager) {
        this.eventInteractor = eventInteractor;
        this.connectionInteractor = connectionInteractor;
        this.userInteractor = userInteractor;
        this.firestoreInteractor = firestoreInteractor;
        this.carbonReviewManager = carbonReviewManager;
        this.sessionManager = sessionManager;
    }

    @Override
    public void attachView(HomeActivityView view, CompositeDisposable compositeDisposable) {
        // The Realm is opened before anything else, so the instance exists before any chain
        // started during attach can use it.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
        // These steps call view and addDisposable, so they run after super.attachView.
        // setUpGoogleClient must come before initAuthStateChangeListener, which registers through
        // the interactor it creates.
        clearReOpenCount();
        initView();
        setUpGoogleClient();
        initAuthStateChangeListener();
    }

    private void setUpGoogleClient() {
        // Builds the Firebase auth interactor around the view's activity. It is rebuilt on every
        // attach.
        firebaseAuthInteractor = new FirebaseAuthInteractorImpl(view.getSelfActivity());
    }

    /**
     * A second call while a listener is registered does nothing. Callers are attachView and the
     * enable branch of the bus handler.
     */
    private synchronized void initAuthStateChangeListener() {
        if (authStateListener == null) {
            authStateListener = new FirebaseAuth.AuthStateListener() {
                @Override
                public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                    Logger.d(TAG, "onAuthStateChanged() called with: firebaseAuth = [" + firebaseAuth + "]");
                    // A null current user means signed out. The session is cleared, the
                    // invalid-session dialog is shown, and the view goes to splash.
                    // clearSessionTask also unregisters this listener, so it cannot fire again
                    // until it is re-enabled.
                    if (firebaseAuth.getCurrentUser() == null) {
                        addDisposable(clearSessionTask()
                                .andThen(SessionManager.showSessionNotValidDialog(view))
                                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                                    @Override
                                    protected void onEnd() {
                                        super.onEnd();
                                        // The qualified this is needed because plain view inside
                                        // the anonymous observer would not resolve to the
                                        // presenter's field.
                                        HomeActivityPresenterImpl.this.view.goToSplash();
                                    }
                                }));
                    }
                }
            };
            // A Firebase AuthStateListener is also invoked once right after registration with the
            // current state, so a user already signed out triggers the splash path at once.
            firebaseAuthInteractor.addAuthStateListener(authStateListener);
        }
    }

    private synchronized void removeAuthStateChangeListener() {
        if (authStateListener != null) {
            firebaseAuthInteractor.removeAuthStateListener(authStateListener);
            // Clearing the field lets a later initAuthStateChangeListener register a fresh
            // listener.
            authStateListener = null;
        }
    }

    @Override
    public void searchByVoice(String voiceInput) {
        // The recognised speech text goes out on the event bus as a search query. This presenter
        // does no searching itself.
        eventBusManager.post(new SearchQueryByVoiceEvent(voiceInput));
    }

    /**
     * Starts two independent requests: the layout choice and the terms-version check. Neither
     * waits for the other.
     */
    private void initView() {
        Logger.d(TAG, "initView() called");
        addDisposable(Single.create(new SingleOnSubscribe<Long>() {
            @Override
            public void subscribe(SingleEmitter<Long> emitter) throws Exception {
                // Runs on the computation scheduler with its own Realm, which try-with-resources
                // closes before the method returns. Only the event id leaves that thread, and -1
                // stands for no inside event.
                try (Realm realm = Realm.getDefaultInstance()) {
                    final Event insideEvent = RealmInteractorImpl.copyObjectProperties(realm, EventHelper.getInsideEvent(realm));
                    emitter.onSuccess(insideEvent != null ? insideEvent.getId() : -1L);
                }
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<Long>(view, true) {
                    @Override
                    public void onSuccess(Long eventId) {
                        super.onSuccess(eventId);
                        // A positive id builds the layout for that event. The -1 sentinel, or an
                        // id of 0, falls through to the default layout.
                        if (eventId > 0) {
                            HomeActivityPresenterImpl.this.view.setupLayout(eventId);
                        } else {
                            HomeActivityPresenterImpl.this.view.setupLayout();
                        }
                    }
                }));

        addDisposable(userInteractor.getTermsVersion()
                .subscribeWith(new FrameSingleObserver<TermsVersionResponse>() {
                    @Override
                    public void onSuccess(TermsVersionResponse termsVersionResponse) {
                        super.onSuccess(termsVersionResponse);
                        // The terms dialog appears only when the server says confirmation is
                        // needed. It receives the current version so sendTermsSeen can report it
                        // back.
                        if (termsVersionResponse.isConfirmRequired()) {
                            HomeActivityPresenterImpl.this.view.showTermsOfServiceUpdate(termsVersionResponse.getCurrentVersion());
                        }
                    }
                }));
    }

    private void clearReOpenCount() {
        // Waits 7 ms on the main thread, then clears the reopen counter for this activity. A
        // failure is handed to a plain FrameCompletableObserver.
        addDisposable(Completable.timer(7, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .andThen(Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(CompletableEmitter emitter) throws Exception {
                        ReOpenAppManager.clearReOpenCount(view.getSelfActivity());
                        emitter.onComplete();
                    }
                }))
                .subscribeWith(new FrameCompletableObserver()));
    }

    @Override
    public void handleExtras(Bundle inputExtras) {
        Logger.d(TAG, "handleExtras() called with: inputExtras = [" + inputExtras + "]");
        // Works on a copy, so the caller's Bundle is left as it is. The four parsers are tried in
        // the if-chain order below, and only the first non-null handler is acted on.
        Bundle extras = new Bundle(inputExtras);
        ChatNotificationHandler chatNotificationHandler = ChatNotificationHandler.fromBundle(extras);
        SocioNotificationHandler socioNotificationHandler = SocioNotificationHandler.fromBundle(extras);
        LocalReminderNotificationHandler localReminderNotificationHandler = LocalReminderNotificationHandler.fromBundle(extras);
        UpdateRemoveReminderHandler updateRemoveReminderHandler = UpdateRemoveReminderHandler.fromBundle(extras);

        if (chatNotificationHandler != null) {
            Logger.d(TAG, "handleExtras: chatNotificationHandler is not null");
            String conversationId = chatNotificationHandler.getConversationId();
            // Timing for a chat notification: an 800 ms wait, then tab 3, then goToSelectedPage's
            // own 300 ms, so the conversation event is posted about 1100 ms after launch.
            addDisposable(Completable.timer(DELAY * 8 / 3, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .concatWith(goToSelectedPage(3))
                    .concatWith(Completable.create(emitter -> {
                        eventBusManager.post(new OpenConversationForIdEvent(conversationId));
                        emitter.onComplete();
                    }))
                    .subscribeWith(new WorkerDisposableCompletableObserver(view, true, false)));

        } else if (socioNotificationHandler != null) {
            Logger.d(TAG, "handleExtras: socioNotificationHandler is not null");
            int type = socioNotificationHandler.getType();
            // Social notification types 1 to 6 have branches. Any other type adds no chain, and
            // this path does not call onContentState.
            switch (type) {
                case 1:
                case 2:
                    addDisposable(Completable.timer(DELAY * 8 / 3, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                            .concatWith(goToSelectedPage(1))
                            .concatWith(Completable.create(emitter -> {
                                // Types 1 and 2 both switch to tab 1. Only type 1 then asks for
                                // the connection request list.
                                if (type == 1) {
                                    eventBusManager.post(new OpenConnectionRequestListEvent());
                                }
                                emitter.onComplete();
                            }))
                            .subscribeWith(new WorkerDisposableCompletableObserver(view, true, false)));
                    break;

                case 3:
                case 4:
                    addDisposable(Completable.timer(DELAY * 8 / 3, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                            .andThen(Single.<Component>create(emitter -> {
                                // If no component matches the id, RxJava 2 turns onSuccess(null)
                                // into a NullPointerException error. That error, like a failed
                                // announcement fetch, reaches onErrorResumeNext below.
                                final Component insideComponent = RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, socioNotificationHandler.getComponentId());
                                emitter.onSuccess(insideComponent);
                            }))
                            .flatMap(component -> eventInteractor.getAnnouncement(component.getEventId(), component.getId(), socioNotificationHandler.getRootId()))
                            .onErrorResumeNext(throwable -> {
                                // For type 3, any earlier failure is replaced by an announcement
                                // built only from notification fields: root id, target type, url,
                                // web platform and target id. For type 4 the error is passed on
                                // unchanged.
                                if (type == 3) {
                                    Announcement announcement = new Announcement();
                                    announcement.setId(socioNotificationHandler.getRootId());
                                    announcement.setTargetType(socioNotificationHandler.getTargetType());
                                    announcement.setUrl(socioNotificationHandler.getUrl());
                                    announcement.setWebPlatform(socioNotificationHandler.getWebPlatform());
                                    announcement.setTargetId(socioNotificationHandler.getTargetId());
                                    return Single.just(announcement);
                                }
                                return Single.error(throwable);
                            })
                            .subscribeWith(new WorkerDisposableSingleObserver<Announcement>(view, true, false) {
                                @Override
                                public void onSuccess(Announcement announcement) {
                                    super.onSuccess(announcement);
                                    // For type 3, a link the view opens ends the handling.
                                    // Otherwise the announcement toolbar opens only when
                                    // component, event and event location all resolve, and the
                                    // location supplies the timezone.
                                    if (type == 3 && HomeActivityPresenterImpl.this.view.openAnnouncementLink(announcement)) {
                                        return;
                                    }
                                    final Component insideComponent = announcement.getComponent(realm);
                                    if (insideComponent != null) {
                                        final Event insideEvent = insideComponent.getEvent(realm);
                                        if (insideEvent != null) {
                                            final EventLocation eventLocation = insideEvent.getEventLocation();
                                            if (eventLocation != null) {
                                                HomeActivityPresenterImpl.this.view.openAnnouncementToolbar(insideComponent.getId(), eventLocation.getTimezone());
                                            }
                                        }
                                    }
                                }
                            }));
                    break;

                case 5:
                case 6:
                    // Types 5 and 6 open the event wall for the post's component. After a second
                    // 800 ms wait they post the post detail event, with the second argument true
                    // only for type 6.
                    addDisposable(Completable.timer(DELAY * 8 / 3, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                            .andThen(Single.<Post>create(new SingleOnSubscribe<Post>() {
                                @Override
                                public void subscribe(@NonNull SingleEmitter<Post> emitter) throws Exception {
                                    Logger.d(TAG, "subscribe() called with: emitter = [" + emitter + "]");
                                    final Post post = socioNotificationHandler.getPost();
                                    if (post != null) {
                                        final Component component = post.getComponent(realm);
                                        if (component != null) {
                                            final Event event = component.getEvent(realm);
                                            if (event != null) {
                                                final EventLocation eventLocation = event.getEventLocation();
                                                if (eventLocation != null) {
                                                    view.openWall(component.getId(), event.getId(), eventLocation.getTimezone());
                                                    emitter.onSuccess(post);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                    // Any missing link among post, component, event and location
                                    // ends the chain here with an error, so no wall or detail
                                    // opens.
                                    emitter.onError(new RuntimeException("could not fetch post detail"));
                                }
                            }))
                            .flatMapCompletable(post -> Completable.timer(DELAY * 8 / 3, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                                    .concatWith(Completable.create(emitter -> {
                                        eventBusManager.post(new OpenPostDetailEvent(post, type == 6));
                                        emitter.onComplete();
                                    })))
                            .subscribeWith(new WorkerDisposableCompletableObserver(view, true, false)));
                    break;
            }

        } else if (localReminderNotificationHandler != null) {
            // Reminder notification: finds the session by id and the inside flag of its event.
            // After a second 800 ms wait it opens the agenda detail only when the event is inside.
            // Otherwise the chain just completes.
            addDisposable(Completable.timer(DELAY * 8 / 3, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .andThen(Single.<Pair<Session, Boolean>>create(emitter -> {
                        final long sessionId = localReminderNotificationHandler.getSessionId();
                        final Session session = SessionHelper.getSession(realm, sessionId);
                        if (session != null) {
                            final Component component = session.getComponent();
                            if (component != null) {
                                final Event event = component.getEvent(realm);
                                if (event != null) {
                                    emitter.onSuccess(new Pair<>(session, event.isInside()));
                                    return;
                                }
                            }
                        }
                        // Reached when the session, its component or its event is missing. The
                        // error goes to the observer, and nothing opens.
                        emitter.onError(new RuntimeException("could not fetch event detail"));
                    }))
                    .flatMapCompletable(pair -> Completable.timer(DELAY * 8 / 3, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                            .concatWith(Completable.create(emitter -> {
                                Session s = pair.first;
                                boolean isInside = pair.second;
                                if (isInside) {
                                    view.openAgendaDetailToolbar(s.getId());
                                }
                                emitter.onComplete();
                            })))
                    .subscribeWith(new WorkerDisposableCompletableObserver(view, true, false)));


        } else if (updateRemoveReminderHandler != null) {
            int type = updateRemoveReminderHandler.getType();
            // Reminder update types 7 and 8 have branches. Any other type adds no chain.
            switch (type) {
                case 8:
                    List<Long> sessionIds = updateRemoveReminderHandler.getSessionIds();
                    // Type 8 deletes the listed sessions and their reminders in one write
                    // transaction. It then finds the component's event and, only when that event
                    // is inside, posts a component detail event with 2 and the component id.
                    addDisposable(Completable.timer(DELAY * 8 / 3, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                            .andThen(Completable.create(emitter ->
                                    realm.executeTransaction(r -> {
                                        SessionHelper.deleteSessionsBySessionIds(r, sessionIds);
                                        ReminderHelper.deleteRemindersBySessionIds(r, sessionIds);
                                        emitter.onComplete();
                                    })))
                            .andThen(Single.<Pair<Long, Boolean>>create(emitter -> {
                                final long componentId = updateRemoveReminderHandler.getComponentId();
                                final Component component = ComponentHelper.getComponent(realm, componentId);
                                if (component != null) {
                                    final Event event = component.getEvent(realm);
                                    if (event != null) {
                                        emitter.onSuccess(new Pair<>(componentId, event.isInside()));
                                        return;
                                    }
                                }
                                emitter.onError(new RuntimeException("could not fetch event detail"));
                            }))
                            .flatMapCompletable(pair -> Completable.timer(DELAY * 8 / 3, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                                    .concatWith(Completable.create(emitter -> {
                                        long id = pair.first;
                                        boolean isInside = pair.second;
                                        if (isInside) {
                                            eventBusManager.post(new OpenComponentDetailEvent(2, id));
                                        }
                                        emitter.onComplete();
                                    })))
                            .subscribeWith(new WorkerDisposableCompletableObserver(view, true, false)));
                    break;

                case 7:
                    final List<SessionUpdate> sessionUpdateList = updateRemoveReminderHandler.getSessionUpdateList();
                    final List<Long> ids = updateRemoveReminderHandler.getSessionIds();
                    // Type 7 deletes the reminders of the listed ids first. It then writes each
                    // update's new start and end time onto the stored session, with any reminder
                    // time reset to 0, and finally chooses where to navigate.
                    addDisposable(Completable.timer(DELAY * 8 / 3, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                            .andThen(Completable.create(emitter -> realm.executeTransaction(r -> {
                                ReminderHelper.deleteRemindersBySessionIds(r, ids);
                                emitter.onComplete();
                            })))
                            .andThen(Completable.create(emitter -> {
                                for (SessionUpdate sessionUpdate : sessionUpdateList) {
                                    final Session session = SessionHelper.getSession(realm, sessionUpdate.getId());
                                    // Updates whose session is not in Realm are skipped silently.
                                    // The rest are saved one by one through
                                    // copyToRealmOrUpdateSync.
                                    if (session != null) {
                                        final SessionExchange sessionExchange = session.getSessionExchange();
                                        if (sessionExchange != null) {
                                            sessionExchange.setReminderTime(0);
                                        }
                                        session.setSessionExchange(sessionExchange);
                                        session.setStartTime(sessionUpdate.getStartTime());
                                        session.setEndTime(sessionUpdate.getEndTime());
                                        RealmInteractorImpl.copyToRealmOrUpdateSync(session);
                                    }
                                }
                                emitter.onComplete();
                            }))
                            .andThen(Single.<Triple<Boolean, Long, Boolean>>create(emitter -> {
                                final long componentId = updateRemoveReminderHandler.getComponentId();
                                final Component component = ComponentHelper.getComponent(realm, componentId);
                                if (component != null) {
                                    final Event event = component.getEvent(realm);
                                    // For example, two updates give true, so the component detail
                                    // opens. A single update gives false, so that session's agenda
                                    // detail opens using sessionUpdateList.get(0).
                                    boolean multipleItems = sessionUpdateList.size() > 1;
                                    if (event != null) {
                                        emitter.onSuccess(new Triple<>(multipleItems, componentId, event.isInside()));
                                        return;
                                    }
                                }
                                // Reached when the component or its event is missing. The stored
                                // sessions have already been updated by then, and only the
                                // navigation is skipped.
                                emitter.onError(new RuntimeException("could not fetch event detail"));
                            }))
                            .flatMapCompletable(triple -> Completable.timer(DELAY * 8 / 3, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                                    .concatWith(Completable.create(emitter -> {
                                        final Boolean multipleItems = triple.getFirst();
                                        long id = triple.getSecond();
                                        boolean isInside = triple.getThird();
                                        if (isInside) {
                                            if (multipleItems) {
                                                eventBusManager.post(new OpenComponentDetailEvent(2, id));
                                            } else {
                                                view.openAgendaDetailToolbar(sessionUpdateList.get(0).getId());
                                            }
                                        }
                                        emitter.onComplete();
                                    })))
                            .subscribeWith(new WorkerDisposableCompletableObserver(view, true, false)));
                    break;
            }

        } else {
            Logger.d(TAG, "handleExtras: nothing is handled");
            // No handler matched, so the view is switched straight to its content state.
            view.onContentState();
        }
    }

    @Override
    public void sendTermsSeen(long termsVersion) {
        // Sends the version shown by showTermsOfServiceUpdate. The observer is tied to the view
        // like the other worker observers.
        addDisposable(userInteractor.setUserTermsVersion(termsVersion)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
    }

    private Completable goToSelectedPage(int selectedPage) {
        // Switches tab on the subscribing thread, then waits DELAY (300 ms) on the main thread.
        // Anything concatenated after it starts 300 ms after the switch.
        return Completable.create(emitter -> {
            view.goToSelectedTab(selectedPage);
            emitter.onComplete();
        }).concatWith(Completable.timer(DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()));
    }

    private Single<Long> goToHomeForEventLanding(long eventId) {
        // Switches to tab 0, then emits the given event id unchanged for the next step.
        return goToSelectedPage(0).andThen(Single.just(eventId));
    }

    @Override
    public void updateChatUserOnlineStatusSync(boolean online) {
        Logger.d(TAG, "updateChatUserOnlineStatusSync() called with: isOnline = [" + online + "]");
        // Forwards the online flag to Firestore. The call is made as is on the caller's thread.
        firestoreInteractor.updateUserOnlineStatus(online);
    }

    @Override
    public void setTimeNotValid() {
        ChatHelper.setTimeNotValid();
    }

    @Override
    public void correctServerDiff() {
        ChatHelper.correctServerDiff();
    }

    @Override
    public void detachView(boolean isFinishing) {
        // The auth listener is removed first and the shared Realm closed last. Teardown in
        // super.detachView still has the instance open while it runs.
        removeAuthStateChangeListener();
        super.detachView(isFinishing);
        RealmInteractorImpl.closeRealmInstance(realm);
    }

    @Subscribe
    protected void handleOpenEventLandingInsideHomeActivity(OpenEventLandingInHomeActivityEvent openEventLandingInHomeActivityEvent) {
        Logger.d(TAG, "handleOpenEventLandingInsideHomeActivity() called with: openEventLandingInHomeActivityEvent = [" + openEventLandingInHomeActivityEvent + "]");
        final long eventId = openEventLandingInHomeActivityEvent.getEventId();
        // There is no subscribeOn, so this body runs on the thread that delivers the bus event,
        // with its own Realm closed by try-with-resources.
        addDisposable(Completable.create(new CompletableOnSubscribe() {
                            @Override
                            public void subscribe(@NonNull CompletableEmitter emitter) throws Exception {
                                try (Realm realm = Realm.getDefaultInstance()) {
                                    final Event eventToOpen = RealmInteractorImpl.getAndCopyFromRealmById(realm, Event.class, eventId);
                                    if (eventToOpen != null) {
                                        final RealmMyEvents copiedEvents = RealmInteractorImpl.copyObjectProperties(realm, RealmInteractorImpl.getLastObject(realm, RealmMyEvents.class));
                                        if (copiedEvents != null) {
                                            final List<Event> events = copiedEvents.getEvents();
                                            // The event must exist and appear in the last stored
                                            // RealmMyEvents list. Then every event is marked
                                            // outside, this one inside, and the result saved, and
                                            // only then does the landing open. Any other case
                                            // errors and opens nothing.
                                            if (ListUtils.isListNotEmpty(events) && events.contains(eventToOpen)) {
                                                EventHelper.makeEventsOutside();
                                                eventToOpen.setInside(true);
                                                RealmInteractorImpl.copyToRealmOrUpdateSync(eventToOpen);
                                                emitter.onComplete();
                                                return;
                                            }
                                        }
                                    }
                                }
                                emitter.onError(new RuntimeException("Could not proceed"));
                            }
                        })
                        .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                            @Override
                            public void onComplete() {
                                super.onComplete();
                                HomeActivityPresenterImpl.this.view.openEventLanding(eventId);
                            }
                        }));
    }

    @Subscribe
    protected void handleOpenEventsHomeInHomeActivity(OpenEventsHomeInHomeActivityEvent openEventsHomeInHomeActivityEvent) {
        Logger.d(TAG, "handleOpenEventsHomeInHomeActivity() called with: openEventsHomeInHomeActivityEvent = [" + openEventsHomeInHomeActivityEvent + "]");
        view.openEventsHome();
    }

    @Subscribe
    protected void handleOpenEventLandingFromConnectionEvent(OpenEventLandingFromConnectionEvent openEventLandingFromConnectionEvent) {
        Logger.d(TAG, "handleOpenEventLandingFromConnectionEvent() called with: openEventLandingFromConnectionEvent = [" + openEventLandingFromConnectionEvent + "]");
        // Switches to tab 0 and reposts the id as OpenEventLandingInHomeActivityEvent. The Realm
        // checks and the landing then come from handleOpenEventLandingInsideHomeActivity.
        addDisposable(goToHomeForEventLanding(openEventLandingFromConnectionEvent.getEventId())
                .flatMapCompletable(eventId -> {
                    eventBusManager.post(new OpenEventLandingInHomeActivityEvent(eventId));
                    return Completable.complete();
                })
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));

    }

    @Subscribe
    protected void handleOpenChatForParticipantIdEvent(OpenChatForParticipantIdEvent openChatForParticipantIdEvent) {
        Logger.d(TAG, "handleOpenChatForParticipantIdEvent() called with: openChatForParticipantIdEvent = [" + openChatForParticipantIdEvent + "]");
        // Switches to tab 3 and, once its 300 ms pause ends, asks for the conversation with this
        // participant.
        addDisposable(goToSelectedPage(3)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        eventBusManager.post(new OpenConversationForParticipantIdEvent(openChatForParticipantIdEvent.getParticipantId()));
                    }
                }));
    }

    @Subscribe
    protected void handleOpenChatForParticipantIdForMeeting(OpenChatForParticipantIdForMeetingEvent openChatForParticipantIdForMeetingEvent) {
        Logger.d(TAG, "handleOpenChatForParticipantIdForMeeting() called with: openChatForParticipantIdForMeetingEvent = [" + openChatForParticipantIdForMeetingEvent + "]");
        // Same as the plain participant chat, except the follow-up event carries the extra true
        // flag.
        addDisposable(goToSelectedPage(3)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        Logger.d(TAG, "onComplete() called");
                        eventBusManager.post(new OpenConversationForParticipantIdEvent(openChatForParticipantIdForMeetingEvent.getParticipantId(), true));
                    }
                }));
    }

    @Subscribe
    protected void handleOpenMePageWithEditEvent(OpenMePageWithEditEvent openMePageWithEditEvent) {
        Logger.d(TAG, "handleOpenMePageWithEditEvent() called with: openMePageWithEditEvent = [" + openMePageWithEditEvent + "]");
        // The extra timer stacks on goToSelectedPage's own 300 ms, so edit mode is requested 600
        // ms after the switch to tab 4.
        addDisposable(goToSelectedPage(4)
                .concatWith(Completable.timer(DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()))
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        Logger.d(TAG, "onComplete() called");
                        eventBusManager.post(new OpenEditModeInMePageEvent());
                    }
                }));
    }

    private void forceAttendeeToSplash(Event event) {
        Logger.d(TAG, "forceAttendeeToSplash() called with: event = [" + event + "]");
        // The toast names the banned event through the event_banned_message string, and the user
        // is then sent to splash.
        view.showToast(ResourceHelper.getStringById(R.string.event_banned_message, event.getName()));
        view.goToSplash();
    }

    private void doOnQuitBanned(FrameDialog progressDialog, Event event) {
        // Shared by onComplete and onError, so the dialog closes and splash opens whether or not
        // the removal succeeded.
        progressDialog.dismiss();
        forceAttendeeToSplash(event);
    }

    private Completable clearSessionTask() {
        // The session is cleared first. The auth listener is then unregistered, so it stays off
        // until re-enabled by UpdateFirebaseAuthStateListenerEvent, and an unidentified Intercom
        // user is registered last.
        return SessionManager.clearSessionTask(firebaseAuthInteractor, eventBusManager, carbonReviewManager, sessionManager)
                .andThen(Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(@NonNull CompletableEmitter emitter) throws Exception {
                        removeAuthStateChangeListener();
                        emitter.onComplete();
                    }
                }))
                .andThen(IntercomManager.registerUnidentifiedUser());
    }

    @Subscribe
    protected void handleQuitBannedAttendeeFromEvent(QuitBannedAttendeeFromEvent quitBannedAttendeeFromEvent) {
        Logger.d(TAG, "handleQuitBannedAttendeeFromEvent() called with: quitBannedAttendeeFromEvent = [" + quitBannedAttendeeFromEvent + "]");
        final long bannedEventId = quitBannedAttendeeFromEvent.getEventId();
        // The progress dialog is created up front but shown only from onStart. If the event is not
        // found, no chain is added and the dialog is never shown.
        final FrameDialog progressDialog = CarbonApp.getInstance().getDialogManager().createProgressDialog();
        // The event is read once here, and that object is used later in the toast after this Realm
        // has closed.
        try (Realm rl = Realm.getDefaultInstance()) {
            final Event event = RealmInteractorImpl.getAndCopyFromRealmById(rl, Event.class, bannedEventId);
            if (event != null) {
                // Steps run strictly in order: change listeners are dropped, the realtime
                // references for the event are removed, there is a 1200 ms wait, and then the
                // event is removed completely. Results are observed on the main thread.
                addDisposable(Completable.create(new CompletableOnSubscribe() {
                            @Override
                            public void subscribe(@NonNull CompletableEmitter emitter) throws Exception {
                                eventBusManager.post(new RemoveChangeListenerEvent());
                                emitter.onComplete();
                            }
                        })
                        .concatWith(Completable.create(new CompletableOnSubscribe() {
                            @Override
                            public void subscribe(@NonNull CompletableEmitter emitter) throws Exception {
                                RealTimeManager.removeChildEventReferences(bannedEventId);
                                emitter.onComplete();
                            }
                        }))
                        .concatWith(Completable.timer(BANNED_DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()))
                        .concatWith(eventInteractor.removeEventCompletely(bannedEventId))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new WorkerDisposableCompletableObserver(view, true, false) {
                            @Override
                            protected void onStart() {
                                super.onStart();
                                progressDialog.show();
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                doOnQuitBanned(progressDialog, event);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                doOnQuitBanned(progressDialog, event);
                            }
                        }));
            }
        }
    }

    @Subscribe
    protected synchronized void handleRemoveFirebaseAuthStateListenerEvent(UpdateFirebaseAuthStateListenerEvent updateFirebaseAuthStateListenerEvent) {
        if (updateFirebaseAuthStateListenerEvent.isEnabled()) {
            initAuthStateChangeListener();
        } else {
            removeAuthStateChangeListener();
        }
    }
}
