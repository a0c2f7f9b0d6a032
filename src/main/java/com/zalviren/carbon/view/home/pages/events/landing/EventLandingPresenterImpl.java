/*
 * Drives the event landing screen: it reads an Event that is flagged as inside from the default
 * Realm, hands detached copies to the view, and reloads the view when Realm reports changes to
 * that event. The presenter also runs network work through RxJava: a full event reload, a delayed
 * badge check followed by a hard-refresh check, component detail lookups and app review sending.
 * attachView must run before the other calls because it opens the Realm they query, and detachView
 * closes it. The managed `event` field is shared by all flows. Its change listener is removed
 * before each network operation and attached again afterwards, and two synchronized flags track a
 * badge check in progress and a manual refresh in progress.
 */
package com.zalviren.carbon.view.home.pages.events.landing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventProgress;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.LiveStream;
import com.zalviren.carbon.model.entity.WebItem;
import com.zalviren.carbon.model.event.BadgeUpdateProgressEvent;
import com.zalviren.carbon.model.event.EventLoadingEvent;
import com.zalviren.carbon.model.event.OpenComponentDetailEvent;
import com.zalviren.carbon.model.event.OpenEventsHomeInHomeActivityEvent;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.intercom.IntercomManager;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.zoom.ZoomInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.FrameReviewManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.NetworkUtil;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmObjectChangeListener;

import java.util.concurrent.TimeUnit;

public class EventLandingPresenterImpl extends BaseToolbarFragmentPresenterImpl<EventLandingView> implements EventLandingPresenter {

    /**
     * Value in milliseconds. Badge checks wait the full 1000 ms, and executeEventUpdate waits
     * DELAY - 250 = 750 ms before it touches the view.
     */
    protected static final int DELAY = 1000;

    private EventInteractor eventInteractor;
    private final CarbonReviewManager reviewManager;
    private final ZoomInteractor zoomInteractor;
    private final OpenUriProvider openUriProvider;
    /**
     * Opened in attachView and closed in detachView, so every query method depends on attachView
     * having run first.
     */
    private Realm realm;

    /**
     * On each change to the managed event, the presenter stores that object and passes a detached
     * copy to executeEventUpdate, which debounces a burst of changes into one view update.
     */
    private RealmObjectChangeListener<Event> eventRealmObjectChangeListener = new RealmObjectChangeListener<Event>() {
        @Override
        public void onChange(@NonNull Event event, @Nullable ObjectChangeSet changeSet) {
            EventLandingPresenterImpl.this.event = event;
            executeEventUpdate(RealmInteractorImpl.copyObjectProperties(realm, event));
        }
    };

    /**
     * Managed Realm object returned by fetchEvent, or null if none matched. Change listeners are
     * attached to and removed from this reference.
     */
    private Event event;
    /**
     * Holds only the pending debounce timer from executeEventUpdate. It is set to null in
     * detachView, and after that the add and clear helpers do nothing.
     */
    private CompositeDisposable updateDisposable = new CompositeDisposable();

    /**
     * Set when checkBadgeUpdate starts. It is cleared at the end of the hard-refresh step, or when
     * either chain is disposed early, so overlapping checks are skipped.
     */
    private boolean isCheckOnGoing;
    /**
     * True while refreshEventCompletely is loading. It makes checkAndMakeLandingOnContent call
     * onContentStateForLanding instead of onContentState.
     */
    private boolean isManualEventRefreshOnGoing;

    public EventLandingPresenterImpl(EventInteractor eventInteractor, CarbonReviewManager reviewManager, ZoomInteractor zoomInteractor, OpenUriProvider openUriProvider) {
        this.eventInteractor = eventInteractor;
        this.reviewManager = reviewManager;
        this.zoomInteractor = zoomInteractor;
        this.openUriProvider = openUriProvider;
    }

    @Override
    public void attachView(EventLandingView view, CompositeDisposable compositeDisposable) {
        // Each attach gets its own Realm instance, and detachView releases it.
        realm = Realm.getDefaultInstance();

        super.attachView(view, compositeDisposable);

        // Registering the debounce composite with the base composite means a pending view update
        // is disposed together with the presenter's other subscriptions.
        addDisposable(updateDisposable);
    }

    /**
     * Each call clears any pending timer and starts a new 750 ms one on the main thread, so only
     * the last call in a burst reaches the view. For example, calls at t=0 ms and t=500 ms render
     * once, at t=1250 ms, with the second event. A null event is ignored. A fully loaded event
     * ends the loading state and is set up in full; otherwise only the primary views are set up.
     */
    private void executeEventUpdate(final Event resultEvent) {
        clearUpdateDisposable();

        addUpdateDisposable(Completable.timer(DELAY - 250, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeWith(new FrameCompletableObserver() {
                    @Override
                    public void onComplete() {
                        super.onComplete();

                        if (resultEvent != null) {
                            if (resultEvent.isSuccessfullyLoaded()) {
                                // Ends the loading state a realtime reload of the event started.
                                checkAndMakeLandingOnContent();
                                view.setupEvent(resultEvent);
                            } else {
                                view.setupPrimaryViews(resultEvent);
                            }
                        }
                    }
                }));
    }

    @Override
    public void setupEvent(long eventId) {
        Logger.d(TAG, "setupEvent() called with: eventId = [" + eventId + "]");

        // Only an event still flagged isInside is accepted. If the user has left it, or it does
        // not exist, the view navigates home.
        event = fetchEvent(eventId);

        if (event != null) {
            RealmInteractorImpl.addChangeListener(event, eventRealmObjectChangeListener);

            // The view receives a detached copy, while the listener stays on the managed object.
            final Event resultEvent = RealmInteractorImpl.copyObjectProperties(realm, event);
            if (resultEvent != null) {
                if (resultEvent.isSuccessfullyLoaded()) {
                    view.onContentState();
                    view.setupEvent(resultEvent);
                } else {
                    view.setupPrimaryViews(resultEvent);
                    // Not fully loaded yet, so the event is loaded with removeEvent false. That
                    // path never checks the network and never deletes local data.
                    refreshEventCompletely(eventId, false);
                }
            }
        } else {
            view.goToHome();
        }
    }

    /**
     * Matches both the id and isInside == true, and returns the first hit or null.
     */
    private Event fetchEvent(long eventId) {
        return realm.where(Event.class)
                .equalTo("id", eventId)
                .equalTo("isInside", true)
                .findFirst();
    }

    @Override
    public void exitEvent(final long eventId) {
        Logger.d(TAG, "exitEvent() called with: eventId = [" + eventId + "]");

        // Listeners are removed first, so the setInside(false) write below does not call
        // eventRealmObjectChangeListener.
        RealmInteractorImpl.removeAllChangeListeners(event);
        // This lookup does not filter on isInside, so exiting still clears the flag and
        // unsubscribes even when fetchEvent would find nothing.
        final Event resultEvent = realm.where(Event.class).equalTo("id", eventId).findFirst();

        if (resultEvent != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    resultEvent.setInside(false);

                    unsubscribeFromEvent(eventId);

                    eventBusManager.post(new OpenEventsHomeInHomeActivityEvent());
                }
            });
        } else {
            // With no stored event, the screen still leaves to the events home.
            eventBusManager.post(new OpenEventsHomeInHomeActivityEvent());
        }
    }

    @Override
    public void refreshEventCompletely(final long eventId) {
        // The public entry point always asks for removal, so when the device is online the event
        // is deleted and downloaded again.
        refreshEventCompletely(eventId, true);
    }

    private void refreshEventCompletely(final long eventId, final boolean removeEvent) {
        // Listeners are removed for the duration of the reload, so its writes do not trigger
        // debounced view updates partway through. They are attached again in onSuccess or in
        // doOnDispose.
        RealmInteractorImpl.removeAllChangeListeners(event);

        //  Get network status first

        addDisposable(Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> e) throws Exception {
                // The network is checked only when removeEvent is true. Passing false always takes
                // the offline branch below.
                e.onSuccess(removeEvent && NetworkUtil.isOnline());
            }
        }).flatMap(isNetworkAvailable -> {
            final OnAsyncSetter<EventProgress> onAsyncSetter = view.showEventLoading(isNetworkAvailable);

            //  If there is an event, show 100%
            final Event currentEvent = event;
            // If an event is already stored, the progress popup shows 100% immediately.
            if (currentEvent != null && onAsyncSetter != null) {
                onAsyncSetter.onObjectResult(new EventProgress(currentEvent, 100, 1));
            }

            if (isNetworkAvailable) {
                // Online path: delete the local event, reload it, set isInside true, and write it
                // synchronously before emitting. Without the flag, fetchEvent and
                // addEventChangeListener would not find the new object.
                return eventInteractor.removeEventCompletely(eventId)
                        .andThen(eventInteractor.loadEventCompletely(eventId, true, onAsyncSetter))
                        .flatMap(event -> {
                            event.setInside(true);
                            RealmInteractorImpl.copyToRealmOrUpdateSync(event);
                            return Single.just(event);
                        });
            } else {
                // Offline or non-removing path: load without deleting anything.
                return eventInteractor.loadEventCompletely(eventId, onAsyncSetter);
            }
        })
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        Logger.d(TAG, "doOnDispose run() called");

                        addEventChangeListener(eventId);
                        view.onContentState();
                        view.onContentStateInner();

                        setManualEventRefreshOnGoing(false);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerEventLoadingObserver<Event>() {

                    @Override
                    protected void onStart() {
                        super.onStart();

                        // Marks the refresh as manual for the lifetime of this load.
                        // WorkerEventLoadingObserver clears the flag again.
                        setManualEventRefreshOnGoing(true);
                    }

                    @Override
                    public void onSuccess(Event event) {
                        super.onSuccess(event);

                        // Only the removing variant counts as a hard refresh for logging.
                        if (removeEvent && event != null) {
                            IntercomManager.logHardRefreshed(event.getId(), event.getName());
                        }

                        // The event is looked up again by id because the earlier reference was
                        // taken before the removal and reload.
                        addEventChangeListener(eventId);

                        executeEventUpdate(event);
                    }
                }));
    }

    /**
     * Re-fetches the event, then removes existing listeners before adding one, so repeated calls
     * never register the listener twice. Exceptions are only logged, so callers in callbacks and
     * doOnDispose carry on.
     */
    private void addEventChangeListener(long eventId) {
        try {
            event = fetchEvent(eventId);

            if (event != null) {
                RealmInteractorImpl.removeAllChangeListeners(event);
                RealmInteractorImpl.addChangeListener(event, eventRealmObjectChangeListener);
            }
        } catch (Exception e) {
            BreadcrumbHelper.w(TAG, "addEventChangeListener: ", e);
        }
    }

    @Override
    public void fetchWebItem(long componentId) {
        // Takes the first web item of the component and copies it out of Realm. An empty list or a
        // null copy becomes an error, which the worker observer reports to the view.
        addDisposable(eventInteractor.getComponentWebItems(realm, componentId)
                .flatMap(webItemList -> {
                    if (ListUtils.isListNotEmpty(webItemList)) {
                        WebItem webItem = RealmInteractorImpl.copyObjectProperties(realm, webItemList.first());
                        if (webItem != null) {
                            return Single.just(webItem);
                        }
                    }

                    return Single.error(new RuntimeException(
                            "Could not fetch webItem with componentId: " + componentId));
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<WebItem>(view, true) {
                    @Override
                    public void onSuccess(WebItem webItem) {
                        super.onSuccess(webItem);

                        view.onContentStateInner();
                        view.openWebItem(webItem);
                    }
                }));
    }

    @Override
    public void fetchListItem(long componentId) {
        // Same pattern as fetchWebItem, applied to the component's list items.
        addDisposable(eventInteractor.getComponentItems(realm, componentId)
                .flatMap(items -> {
                    if (ListUtils.isListNotEmpty(items)) {
                        Item item = RealmInteractorImpl.copyObjectProperties(realm, items.first());
                        if (item != null) {
                            return Single.just(item);
                        }
                    }

                    return Single.error(new RuntimeException(
                            "Could not fetch item with componentId: " + componentId));
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<Item>(view, true) {
                    @Override
                    public void onSuccess(Item item) {
                        super.onSuccess(item);

                        view.onContentStateInner();
                        view.openListItem(item);
                    }
                }));
    }

    @Override
    public void fetchLiveStream(long eventId, long componentId) {
        // Resolves the component's first live stream, or fails when there is none.
        addDisposable(eventInteractor.getComponentLiveStreamList(realm, componentId)
                .flatMap(liveStreamList -> {
                    if (ListUtils.isListNotEmpty(liveStreamList)) {
                        LiveStream liveStream = RealmInteractorImpl.copyObjectProperties(realm, liveStreamList.first());
                        if (liveStream != null) {
                            return Single.just(liveStream);
                        }
                    }

                    return Single.error(new RuntimeException(
                            "Could not fetch liveStream with componentId: " + componentId));
                })
                .flatMapCompletable(liveStream -> zoomInteractor.fetchZoomConfig(view.getBaseActivity(), eventId).flatMapCompletable(zoomServiceBuilder -> SessionHelper.openStreamItem(zoomInteractor, zoomServiceBuilder, openUriProvider, liveStream)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();

                        view.onContentStateInner();
                    }
                }));
    }

    @Override
    public synchronized void checkBadgeUpdate(final long eventId, boolean isFirstUpdate) {
        Logger.d(TAG, "checkBadgeUpdate() called with: eventId = [" + eventId + "], isFirst = [" + isFirstUpdate + "]");

        if (!isCheckOnGoing()) {
            setCheckOnGoing(true);

            addDisposable(Completable.timer(DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .andThen(Completable.create(new CompletableOnSubscribe() {
                        @Override
                        public void subscribe(CompletableEmitter emitter) throws Exception {
                            Logger.d(TAG, "subscribe() called with: emitter = [" + emitter + "]");

                            RealmInteractorImpl.removeAllChangeListeners(event);

                            emitter.onComplete();
                        }
                    })).andThen(eventInteractor.checkBadgeUpdate(eventId, view.getEventLoadingPopupWindow(true).getOnAsyncSetter()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose(new Action() {
                        @Override
                        public void run() throws Exception {
                            Logger.d(TAG, "checkBadgeUpdate: doOnDispose: run: ");

                            setCheckOnGoing(false);
                        }
                    }).subscribeWith(new DisposableSingleObserver<Pair<Boolean, Event>>() {
                        @Override
                        public void onSuccess(Pair<Boolean, Event> result) {
                            Logger.d(TAG, "onSuccess() called with: result = [" + result + "]");

                            doOnBadgeSuccess(result, eventId);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e(TAG, "onError: ", e);

                            doOnBadgeError(eventId);
                        }
                    }));
        }
    }

    /**
     * Synchronized on the presenter, so these accessors share a monitor with checkBadgeUpdate and
     * the check-then-set there cannot interleave.
     */
    private synchronized void setCheckOnGoing(boolean isCheckOnGoing) {
        Logger.d(TAG, "setCheckOnGoing() called with: isCheckOnGoing = [" + isCheckOnGoing + "]");
        this.isCheckOnGoing = isCheckOnGoing;
    }

    private synchronized boolean isCheckOnGoing() {
        return isCheckOnGoing;
    }

    private void doOnBadgeSuccess(Pair<Boolean, Event> result, long eventId) {
        Logger.d(TAG, "doOnBadgeSuccess() called with: result = [" + result + "], eventId = [" + eventId + "]");

        // The hard-refresh step is started before any update, whatever the badge result.
        doAfterBadge(eventId);

        Boolean shouldUpdate = result.first;
        Event event = result.second;

        // Applies the returned event only when first is Boolean.TRUE and second is present. A null
        // Boolean counts as no update.
        if (shouldUpdate != null && shouldUpdate && event != null) {
            executeEventUpdate(event);
        }
    }

    private void doOnBadgeError(long eventId) {
        Logger.d(TAG, "doOnBadgeError() called with: eventId = [" + eventId + "]");

        doAfterBadge(eventId);
    }

    private void doAfterBadge(long eventId) {
        checkAndMakeLandingOnContent();

        checkHardRefresh(eventId);
    }

    private void checkHardRefresh(long eventId) {
        Logger.d(TAG, "checkHardRefresh() called with: eventId = [" + eventId + "]");

        // Listeners stay off while the hard-refresh check writes; doAfterHardRefresh attaches them
        // again.
        RealmInteractorImpl.removeAllChangeListeners(event);

        addDisposable(eventInteractor.checkHardRefresh(eventId, view.getEventLoadingPopupWindow(true).getOnAsyncSetter())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        Logger.d(TAG, "checkHardRefresh: doOnDispose: run: ");

                        setCheckOnGoing(false);
                    }
                }).subscribeWith(new DisposableSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isSuccessful) {
                        Logger.d(TAG, "checkHardRefresh onSuccess() called with: isSuccessful = [" + isSuccessful + "]");

                        // This runs first, and it re-fetches `event`, so the update below uses the
                        // freshly looked-up managed object.
                        doAfterHardRefresh(eventId);

                        if (isSuccessful && event != null) {
                            executeEventUpdate(RealmInteractorImpl.copyObjectProperties(realm, event));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(TAG, "checkHardRefresh onError: ", e);

                        doAfterHardRefresh(eventId);
                    }
                }));
    }

    /**
     * Ends the badge and hard-refresh cycle: it sets the content state, attaches the listener
     * again, subscribes to the event, and clears the flag so the next checkBadgeUpdate can run.
     */
    private void doAfterHardRefresh(long eventId) {
        checkAndMakeLandingOnContent();

        addEventChangeListener(eventId);

        subscribeToEvent(eventId);

        setCheckOnGoing(false);
    }

    private void subscribeToEvent(long eventId) {
        // The result is ignored through FrameCompletableObserver. Keeping it in the composite
        // means it is disposed on detach.
        addDisposable(eventInteractor.subscribeToEvent(eventId).subscribeWith(new FrameCompletableObserver()));
    }

    private void unsubscribeFromEvent(long eventId) {
        addDisposable(eventInteractor.unsubscribeFromEvent(eventId).subscribeWith(new FrameCompletableObserver()));
    }

    @Override
    public void sendReview(long eventId, boolean willBeSent, String review) {
        sendReview(eventId, willBeSent, review, false);
    }

    @Override
    public void sendReview(final long eventId, final boolean willBeSent, String review, boolean isResent) {
        Logger.d(TAG, "sendReview() called with: eventId = [" + eventId + "], response = [" + willBeSent + "], feedback = [" + review + "], isResent = [" + isResent + "]");

        //  Store review to be sent when needed
        reviewManager.setEventId(eventId);
        reviewManager.setWillBeSent(willBeSent, review);
        if (!isResent) {
            reviewManager.setSubmitTime(DateHelper.getNowMillis());
        }

        addDisposable(eventInteractor.sendAppReview(willBeSent, review)
                .subscribeWith(getReviewCompletable(isResent, willBeSent)));
    }

    /**
     * The first send uses a worker observer that is given the view. Resends use a plain
     * FrameCompletableObserver that is not given the view. Both clear the pending review on
     * completion.
     */
    private DisposableCompletableObserver getReviewCompletable(boolean isResent, boolean willBeSent) {
        if (!isResent) {
            return new WorkerDisposableCompletableObserver(view, true, false) {
                @Override
                public void onComplete() {
                    super.onComplete();

                    doAfterReviewSuccess(willBeSent);
                }
            };
        } else {
            return new FrameCompletableObserver() {
                @Override
                public void onComplete() {
                    super.onComplete();

                    doAfterReviewSuccess(willBeSent);
                }
            };
        }
    }

    private void doAfterReviewSuccess(boolean willBeSent) {
        // Clears the stored review so it is not resent. Only a positive choice opens the Play
        // Store.
        reviewManager.setWillNotSent();

        if (willBeSent) {
            FrameReviewManager.openGooglePlayStore();
        }
    }

    /**
     * Picks the landing-specific content state while a manual refresh is running, and the ordinary
     * one otherwise.
     */
    private synchronized void checkAndMakeLandingOnContent() {
        if (isManualEventRefreshOnGoing()) {
            view.onContentStateForLanding();
        } else {
            view.onContentState();
        }
    }

    private synchronized void setManualEventRefreshOnGoing(boolean isManualEventRefreshOnGoing) {
        this.isManualEventRefreshOnGoing = isManualEventRefreshOnGoing;
    }

    private synchronized boolean isManualEventRefreshOnGoing() {
        return isManualEventRefreshOnGoing;
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Listeners are removed and the Realm is closed before the base detach runs.
        RealmInteractorImpl.removeAllChangeListeners(event);
        RealmInteractorImpl.closeRealmInstance(realm);

        super.detachView(retainInstance);

        if (updateDisposable != null) {
            // Nulling the debounce composite makes later executeEventUpdate calls from callbacks
            // schedule nothing.
            updateDisposable = null;
        }
    }

    private void addUpdateDisposable(Disposable disposable) {
        if (updateDisposable != null)
            updateDisposable.add(disposable);
    }

    private void clearUpdateDisposable() {
        if (updateDisposable != null)
            updateDisposable.clear();
    }

    /**
     * EventBus handler: forwards the component type and id to the view so it can open the detail
     * screen.
     */
    @Subscribe
    protected void handleOpenComponentDetail(OpenComponentDetailEvent openComponentDetailEvent) {
        Logger.d(TAG, "handleOpenComponentDetail() called with: openComponentDetailEvent = [" + openComponentDetailEvent + "]");

        view.openComponentDetail(openComponentDetailEvent.getComponentType(), openComponentDetailEvent.getComponentId());
    }

    @Subscribe
    protected void handleBadgeUpdateProgressEvent(BadgeUpdateProgressEvent badgeUpdateProgressEvent) {
        Logger.d(TAG, "handleBadgeUpdateProgressEvent() called with: badgeUpdateProgressEvent = [" + badgeUpdateProgressEvent + "]");

        // Puts the view into its load-more state when a badge progress event arrives, if a view is
        // attached.
        if (view != null) {
            view.onLoadMoreState();
        }
    }

    @Subscribe
    protected void handleEventLoadingEvent(EventLoadingEvent eventLoadingEvent) {
        Logger.d(TAG, "handleEventLoadingEvent() called with: eventLoadingEvent = [" + eventLoadingEvent + "]");

        if (view != null) {
            view.onLoadMoreState();

            // Opens the loading popup only if it is not already showing. If the message carries an
            // event, it fills the progress to 100% at once.
            if (!view.getEventLoadingPopupWindow(true).isShowing()) {
                final OnAsyncSetter<EventProgress> onAsyncSetter = view.showEventLoading(true);

                final Event event = eventLoadingEvent.getEvent();
                if (event != null) {
                    onAsyncSetter.onObjectResult(new EventProgress(event, 100, 1));
                }
            }
        }
    }

    @Subscribe
    protected void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.d(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");

        //  Avoid listening changes
        RealmInteractorImpl.removeAllChangeListeners(event);
    }

    /**
     * Observer for refreshEventCompletely. It clears the manual-refresh flag on success, on error
     * and in onEnd, and on success it also ends the inner content state. The no-argument
     * constructor dismisses with true.
     */
    private class WorkerEventLoadingObserver<Type> extends WorkerDisposableSingleObserver<Type> {

        private WorkerEventLoadingObserver() {
            this(true);
        }

        private WorkerEventLoadingObserver(boolean shouldDismiss) {
            super(EventLandingPresenterImpl.this.view, true, shouldDismiss);
        }

        @Override
        public void onSuccess(Type type) {
            super.onSuccess(type);

            setManualEventRefreshOnGoing(false);

            view.onContentStateInner();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            setManualEventRefreshOnGoing(false);
        }

        @Override
        protected void onEnd() {
            super.onEnd();

            setManualEventRefreshOnGoing(false);
        }
    }
}
