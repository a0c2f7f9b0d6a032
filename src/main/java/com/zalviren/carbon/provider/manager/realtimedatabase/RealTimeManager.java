package com.zalviren.carbon.provider.manager.realtimedatabase;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.realtime.PostLike;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.model.entity.realtime.SessionJoin;
import com.zalviren.carbon.model.entity.realtime.SessionRating;
import com.zalviren.carbon.model.entity.realtime.UpdateHolder;
import com.zalviren.carbon.model.entity.realtime.UserBoard;
import com.zalviren.carbon.model.event.ClearSessionEvent;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.event.UpdateAnnouncementEvent;
import com.zalviren.carbon.model.event.UpdateAttendeeEvent;
import com.zalviren.carbon.model.event.UpdateComponentEvent;
import com.zalviren.carbon.model.event.UpdateConnectionEvent;
import com.zalviren.carbon.model.event.UpdateListItemEvent;
import com.zalviren.carbon.model.event.UpdateMeetingEvent;
import com.zalviren.carbon.model.event.UpdatePostItemEvent;
import com.zalviren.carbon.model.event.UpdateSessionEvent;
import com.zalviren.carbon.provider.helper.ReminderHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.realtimedatabase.queue.QueueManager;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractorImpl;
import com.zalviren.carbon.provider.widget.CarbonChildEventListener;
import com.google.common.eventbus.Subscribe;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.drarerex.frame.provider.event.EventBusManager;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.network.error.exception.NoContentException;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.view.base.BasePresenterImpl;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmModel;

import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * All listener, queue and random state is static and shared by every instance; an instance adds
 * only its root reference and, when built from the event bus, the queue managers and its bus
 * subscriptions.
 */
public class RealTimeManager {

    /**
     * Taken once when the class loads; instances created with fromEventBus register on it and
     * unregister on a clear-session event.
     */
    private static final EventBusManager EVENT_BUS_MANAGER = BasePresenterImpl.getEventBusManager();

    protected static final String TAG = RealTimeManager.class.getSimpleName();

    /**
     * Used as the timeout, in seconds, for the single remote board read in getUserBoard; after 3
     * seconds without an answer that read falls back to a timestamp of 0.
     */
    protected static final int RETRY_DELAY = 3; // sec

    /**
     * Base of the random start delay in milliseconds; getRandomTimerCompletable adds a value from
     * random.nextInt of one of the two bounds below, so a draw of 120 with the high bound gives
     * 300 + 120 = 420 ms.
     */
    protected static final int MIN_RANDOM_SEC_BOUND = 300; // msec
    /**
     * Exclusive upper bound for nextInt, so the low-bound delay falls in 300 to 399 ms.
     */
    protected static final int MAX_RANDOM_SEC_BOUND_LOW = 100; // msec
    /**
     * Exclusive upper bound for nextInt, so the high-bound delay falls in 300 to 599 ms.
     */
    protected static final int MAX_RANDOM_SEC_BOUND_HIGH = 300; // msec

    /**
     * Shared by all callers; it is only read inside getRandomTimerCompletable, which holds the
     * class lock.
     */
    protected static final Random random = new Random();
    /**
     * Maps each listened reference to its listener so the listener can later be detached by
     * reference; put replaces whatever listener was stored for an equal key.
     */
    private static final HashMap<DatabaseReference, CarbonChildEventListener> realTimeListenerHashMap = new HashMap<>();
    /**
     * Keys are the four representative classes Session, Post, User and Event; getQueueManager maps
     * every entity and record class onto one of them. It stays empty until an instance is built
     * with fromEventBus set.
     */
    private static final HashMap<Class<?>, QueueManager> QUEUE_MANAGER_MAP = new HashMap<>();

    /**
     * Root of this app's data; callers pass children of it as databaseRefAll to the static
     * methods.
     */
    private final DatabaseReference databaseRef;

    /**
     * Plain instances neither create queue managers nor register on the event bus.
     */
    public RealTimeManager() {
        this(false);
    }

    public RealTimeManager(boolean fromEventBus) {
        // Our application's unique database reference.

        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();

        // The root path comes from a string resource, so every child lookup made through
        // getDatabaseReference is relative to it.
        final String databaseString = ResourceHelper.getStringById(R.string.realtime_database_ref);
        databaseRef = firebaseDatabase.getReference(databaseString);

        // Only event-bus instances fill QUEUE_MANAGER_MAP; until one exists, addUpdateQueue finds
        // no manager and returns a completed Completable, so the record tasks built in onChildAll
        // and onChildSingle complete without running.
        if (fromEventBus) {
            // Each such instance puts four new QueueManagers into the static map, replacing those
            // of any earlier instance.
            initQueueManager();
            EVENT_BUS_MANAGER.register(this);
        }
    }

    /**
     * Returns true for NoContentException and NullPointerException; the latter is what getObject
     * and getValue emit when a snapshot yields no object, so callers can treat such errors as
     * nothing to apply.
     */
    public synchronized static boolean isAcceptableError(Throwable throwable) {
        Logger.d(TAG, "isAcceptableError() called with: throwable = [" + throwable + "]");
        return throwable instanceof NoContentException ||
                throwable instanceof NullPointerException;
    }

    public DatabaseReference getDatabaseReference() {
        return databaseRef;
    }

    /**
     * setValue is started without waiting for the write to finish; an exception thrown
     * synchronously by the call is logged as a breadcrumb and not passed to the caller.
     */
    private synchronized static void setAndPushValue(DatabaseReference databaseRef, Object value) {
        try {
            databaseRef.setValue(value);
        } catch (Exception e) {
            BreadcrumbHelper.w(TAG, "setAndPushValue: ", e);
        }

    }

    /**
     * Yields the last applied last_updated_at for this user in this tree. The Realm row id is the
     * full URL of board/<userId> under databaseRefAll, so each tree keeps its own timestamp for
     * the same user. A missing row becomes a UserBoard with timestamp -1, which sends the lookup
     * on to the remote board node.
     */
    public synchronized static Single<Long> getUserBoardFromLocal(@NonNull final DatabaseReference databaseRefAll, final long userId) {
        return Single.create(new SingleOnSubscribe<UserBoard>() {
            @Override
            public void subscribe(SingleEmitter<UserBoard> emitter) throws Exception {
                String boardKey = String.valueOf(userId);
                // DatabaseReference.toString gives the absolute URL of the node, which is the same
                // id setUserBoardToLocal writes under.
                String boardRef = databaseRefAll.child("board").child(boardKey).toString();

                // The Realm instance is closed by try-with-resources once the board row has been
                // read.
                try (Realm realm = Realm.getDefaultInstance()) {
                    final UserBoard userBoard = RealmInteractorImpl.copyObjectProperties(realm, realm.where(UserBoard.class).equalTo("id", boardRef).findFirst());

                    if (userBoard == null) {
                        // -1 marks that nothing is stored locally; it is checked in the flatMap
                        // below.
                        emitter.onSuccess(new UserBoard(boardRef, -1));
                    } else {
                        emitter.onSuccess(userBoard);
                    }
                }
            }
        }).flatMap(new Function<UserBoard, SingleSource<? extends Long>>() {
            @Override
            public SingleSource<? extends Long> apply(UserBoard userBoard) throws Exception {
                final long timestamp = userBoard.getTimestamp();
                // Only -1 counts as missing: a stored 0 is returned as is, and the later startAt(0
                // + 1) then reads every record.
                if (timestamp > -1) {
                    return Single.just(timestamp);

                } else {
                    // The remote result is returned but not written to Realm here; the local row
                    // is written only after a record has been processed in
                    // sendSuccessfulResultLocal.
                    return getUserBoard(databaseRefAll, userId);
                }
            }
        });
    }

    /**
     * Upserts the UserBoard row under the same URL-based id that getUserBoardFromLocal reads, so
     * for user 7 and a timestamp of 1500 the next subscription to this tree starts at 1501.
     */
    @SuppressLint("ApplySharedPref")
    public synchronized static void setUserBoardToLocal(@NonNull final DatabaseReference databaseRefAll, final long timestamp, final long userId) {
        final String boardKey = String.valueOf(userId);
        final String boardRef = databaseRefAll.child("board").child(boardKey).toString();
        RealmInteractorImpl.copyToRealmOrUpdateSync(new UserBoard(boardRef, timestamp));
    }

    /**
     * Runs after a record's update task. It stores the record's last_updated_at as the user's
     * local board value and, when updateMembers is set, may post an UpdateComponentEvent for the
     * component the record concerns. A null record skips both steps but still completes.
     */
    private synchronized static Completable sendSuccessfulResultLocal(final boolean updateMembers, final RealTime realTimeData, final DataSnapshot dataSnapshot,
                                                                      final User user) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                if (realTimeData != null) {
                    final long timestamp = realTimeData.getLastUpdatedAt();
                    // The snapshot sits at databaseRefAll/set/all/<key> or
                    // databaseRefAll/set/single_item/<key>, so three getParent calls climb key to
                    // all or single_item, to set, to databaseRefAll.
                    final DatabaseReference databaseRefAll = dataSnapshot.getRef().getParent().getParent().getParent();
                    setUserBoardToLocal(databaseRefAll, timestamp, user.getId());

                    if (updateMembers) {
                        // refKey is the last path segment of databaseRefAll; when it is
                        // "component" the record describes a component itself, so its own id is
                        // the component id, otherwise the record's componentId is used.
                        final String refKey = databaseRefAll.getKey();
                        if (refKey != null) {
                            final boolean isComponentsRef = refKey.equals("component");
                            final long componentId = isComponentsRef ? realTimeData.getId() : realTimeData.getComponentId();
                            // An event is posted only for a positive component id and only if this
                            // is the component tree or the record asks to notify the user; a
                            // record from another tree with componentId 12 and notifyUser false
                            // posts nothing.
                            if (componentId > 0 &&
                                    (isComponentsRef || realTimeData.isNotifyUser())) {
                                try (Realm realm = Realm.getDefaultInstance()) {
                                    final Component component = RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, componentId);
                                    if (component != null) {
                                        final EventBusManager eventBusManager = BasePresenterImpl.getEventBusManager();
                                        // The second argument is true only for a type-2 record in
                                        // the component tree, the type updateSingle handles as a
                                        // removal; the third passes notifyUser on.
                                        eventBusManager.post(new UpdateComponentEvent(component,
                                                isComponentsRef && realTimeData.getType() == 2,
                                                realTimeData.isNotifyUser()));
                                    }
                                }
                            }
                        }
                    }
                }
                // Completes in every branch, so a concatenated chain continues even when no event
                // was posted.
                emitter.onComplete();
            }
        });
    }

    /**
     * Reads board/<userId> once from the server. A snapshot without a value yields 0, and a
     * cancel, a timeout after RETRY_DELAY seconds or a conversion error is logged and also yields
     * 0, so the caller always receives a timestamp and, with startAt(0 + 1), reads every record.
     */
    private synchronized static Single<Long> getUserBoard(@NonNull final DatabaseReference databaseRefAll, final long userId) {
        final String boardKey = String.valueOf(userId);
        final DatabaseReference databaseReferenceBoard = databaseRefAll.child("board").child(boardKey);
        return Single.create(new SingleOnSubscribe<DataSnapshot>() {
            @Override
            public void subscribe(final SingleEmitter<DataSnapshot> emitter) throws Exception {
                databaseReferenceBoard.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // A node that does not exist still arrives here, as a snapshot whose value
                        // is null.
                        emitter.onSuccess(dataSnapshot);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        final Exception exception = databaseError.toException();
                        Logger.e(TAG, "onCancelled: ", exception);
                        // The database error is wrapped by message only; onErrorResumeNext below
                        // turns it into 0 anyway.
                        emitter.onError(new RuntimeException(exception.getMessage()));
                    }
                });
            }
        }).timeout(RETRY_DELAY, TimeUnit.SECONDS).flatMap(new Function<DataSnapshot, SingleSource<? extends Long>>() {
            @Override
            public SingleSource<? extends Long> apply(DataSnapshot dataSnapshot) throws Exception {
                // getValue with Long.class throws if the stored value cannot be converted, and
                // that error also reaches onErrorResumeNext.
                final Long value = getValueSync(dataSnapshot, Long.class);
                return Single.just(value != null ? value : 0);
            }
        }).onErrorResumeNext(new Function<Throwable, SingleSource<? extends Long>>() {
            @Override
            public SingleSource<? extends Long> apply(Throwable throwable) throws Exception {
                Logger.e(TAG, "getUserBoard apply: ", throwable);
                return Single.just(0L);
            }
        });
    }

    /**
     * Does the same as sendSuccessfulResultLocal except that the timestamp is written to the
     * remote board node for the user instead of to Realm, so other clients of that board see it.
     */
    private synchronized static Completable sendSuccessfulResult(final boolean updateMembers, final RealTime realTimeData, final DataSnapshot dataSnapshot,
                                                                 final User user) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                if (realTimeData != null) {
                    final String userKey = String.valueOf(user.getId());
                    final long timestamp = realTimeData.getLastUpdatedAt();
                    final DatabaseReference databaseRefAll = dataSnapshot.getRef().getParent().getParent().getParent();
                    final DatabaseReference databaseReferenceBoard = databaseRefAll.child("board").child(userKey);
                    // The write is started but not awaited; the component event below does not
                    // depend on it.
                    setAndPushValue(databaseReferenceBoard, timestamp);

                    if (updateMembers) {
                        final String refKey = databaseRefAll.getKey();
                        if (refKey != null) {
                            final boolean isComponentsRef = refKey.equals("component");
                            final long componentId = isComponentsRef ? realTimeData.getId() : realTimeData.getComponentId();
                            if (componentId > 0 &&
                                    (isComponentsRef || realTimeData.isNotifyUser())) {
                                try (Realm realm = Realm.getDefaultInstance()) {
                                    final Component component = RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, componentId);
                                    if (component != null) {
                                        final EventBusManager eventBusManager = BasePresenterImpl.getEventBusManager();
                                        eventBusManager.post(new UpdateComponentEvent(component,
                                                isComponentsRef && realTimeData.getType() == 2,
                                                realTimeData.isNotifyUser()));
                                    }
                                }
                            }
                        }
                    }
                }
                emitter.onComplete();
            }
        });
    }

    /**
     * Uses the base RealTime record class and sets updateMembers to true, for callers whose
     * records need no subtype.
     */
    @SuppressWarnings({"unused", "UnusedReturnValue"})
    public synchronized static <T extends RealmModel> Completable addItemChangeListenersCompletable(final DatabaseReference databaseRefAll,
                                                                                                   final Class<T> inputClass,
                                                                                                   final OnAsyncGetter<Completable, RealTime> getMember,
                                                                                                   final OnAsyncGetter<Completable, RealTime> getSingle,
                                                                                                   final User user,
                                                                                                   final boolean notFireEventAtFirst) {
        return addItemChangeListenersCompletable(databaseRefAll, inputClass, RealTime.class, getMember, getSingle, user, true, notFireEventAtFirst);
    }

    /**
     * Keeps a record subtype but sets updateMembers to true.
     */
    @SuppressWarnings("WeakerAccess")
    public synchronized static <T extends RealmModel, RealTimeT extends RealTime> Completable addItemChangeListenersCompletable(final DatabaseReference databaseRefAll,
                                                                                                                               final Class<T> inputClass,
                                                                                                                               final Class<RealTimeT> realTimeTClass,
                                                                                                                               final OnAsyncGetter<Completable, RealTimeT> getMember,
                                                                                                                               final OnAsyncGetter<Completable, RealTimeT> getSingle,
                                                                                                                               final User user,
                                                                                                                               final boolean notFireEventAtFirst) {
        return addItemChangeListenersCompletable(databaseRefAll, inputClass, realTimeTClass, getMember, getSingle, user, true, notFireEventAtFirst);
    }

    /**
     * Main entry point. After the start delay and the board lookup it attaches the listeners
     * through prepareSubscription; the returned Completable completes once attachment has been
     * scheduled, not when records have been handled. With notFireEventAtFirst set, the first
     * record each listener handles still updates data and the board but posts no component event.
     */
    @SuppressWarnings("WeakerAccess")
    public synchronized static <T extends RealmModel, RealTimeT extends RealTime> Completable addItemChangeListenersCompletable(final DatabaseReference databaseRefAll,
                                                                                                                               final Class<T> inputClass,
                                                                                                                               final Class<RealTimeT> realTimeTClass,
                                                                                                                               final OnAsyncGetter<Completable, RealTimeT> getMember,
                                                                                                                               final OnAsyncGetter<Completable, RealTimeT> getSingle,
                                                                                                                               final User user,
                                                                                                                               final boolean updateMembers,
                                                                                                                               final boolean notFireEventAtFirst) {
        final long userId = user.getId();
        final DatabaseReference databaseReferenceSet = databaseRefAll.child("set");
        // Prioritized types start at once; all others wait 300 to 599 ms, spreading out the start
        // of many subscriptions made together.
        final Completable timerCompletable = isPrioritized(inputClass) ?
                Completable.complete() :
                getRandomTimerCompletable();
        // andThen subscribes the board lookup only after the timer has finished, so the delay
        // comes before any Realm or network read.
        return timerCompletable.andThen(getUserBoardFromLocal(databaseRefAll, userId))
                .flatMapCompletable(new Function<Long, CompletableSource>() {
                    @Override
                    public CompletableSource apply(Long lastMillis) throws Exception {
                        // lastMillis is the last applied timestamp, or 0 when neither Realm nor
                        // the remote board had one.
                        return prepareSubscription(databaseReferenceSet, inputClass, realTimeTClass, getMember, getSingle, user, updateMembers, notFireEventAtFirst, lastMillis);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation());
    }

    /**
     * Builds up to two listeners, one on set/all that runs getMember and one on set/single_item
     * that runs getSingle, skipping either when its callback is null. Both queries use
     * orderByChild("last_updated_at").startAt(lastMillis + 1), so with lastMillis 1000 only
     * records stamped 1001 or later arrive. Firebase fires onChildAdded for each existing child
     * that matches and then for new ones, and onChildChanged when a matching child changes.
     */
    private synchronized static <T extends RealmModel, RealTimeT extends RealTime> Completable prepareSubscription(final DatabaseReference databaseReferenceSet,
                                                                                                                  final Class<T> inputClass,
                                                                                                                  final Class<RealTimeT> realTimeTClass,
                                                                                                                  final OnAsyncGetter<Completable, RealTimeT> getMember,
                                                                                                                  final OnAsyncGetter<Completable, RealTimeT> getSingle,
                                                                                                                  final User user,
                                                                                                                  final boolean updateMembers,
                                                                                                                  final boolean notFireEventAtFirst,
                                                                                                                  final long lastMillis) {

        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                Logger.d(TAG, "prepareSubscription: getUserBoard: lastMillis: " + lastMillis + " inputClass: " + inputClass);

                // One thread runs the attachment tasks in the order they are submitted, so the
                // "all" listener is attached before the "single_item" one.
                final ExecutorService executor = Executors.newFixedThreadPool(1);

                // Without getMember no listener is placed on set/all.
                if (getMember != null) {
                    final DatabaseReference databaseReferenceAll = databaseReferenceSet.child("all");
                    final CarbonChildEventListener mainChildEventListener = new CarbonChildEventListener(TAG) {

                        // A one-element array lets the handlers and onChildAll clear the flag that
                        // belongs to this listener; the "all" and "single_item" listeners each
                        // keep their own, so each suppresses the event for its own first record.
                        private boolean[] internalNotFireEventAtFirst = new boolean[]{notFireEventAtFirst};

                        @Override
                        public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String s) {
                            super.onChildAdded(dataSnapshot, s);
                            // The base class callback runs first; the record is then handed on
                            // through executeRunnable instead of being parsed inside this
                            // callback.
                            executeRunnable(() -> onChildAll(dataSnapshot, s, inputClass, realTimeTClass, getMember, getSingle, user, updateMembers, internalNotFireEventAtFirst, lastMillis));
                        }

                        @Override
                        public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String s) {
                            super.onChildChanged(dataSnapshot, s);
                            executeRunnable(() -> onChildAll(dataSnapshot, s, inputClass, realTimeTClass, getMember, getSingle, user, updateMembers, internalNotFireEventAtFirst, lastMillis));
                        }

                    };
                    // The listener is stored in the map before its query is attached; an exception
                    // from either step is logged and ends only this task.
                    executor.submit(() -> {
                        try {
                            RealTimeManager.addChildEventReference(databaseReferenceAll, mainChildEventListener);
                            // The +1 keeps the record whose timestamp is already stored in the
                            // board from being applied again.
                            databaseReferenceAll.orderByChild("last_updated_at").startAt(lastMillis + 1).addChildEventListener(mainChildEventListener);
                        } catch (Exception e) {
                            Logger.e(TAG, "prepareSubscription subscribe: executor submit all", e);
                        }
                    });
                }

                // Records under single_item run getSingle and, when getMember is also given, the
                // getMember task as well.
                if (getSingle != null) {
                    final DatabaseReference databaseReferenceSingle = databaseReferenceSet.child("single_item");
                    final CarbonChildEventListener singleChildEventListener = new CarbonChildEventListener(TAG) {

                        private boolean[] internalNotFireEventAtFirst = new boolean[]{notFireEventAtFirst};

                        @Override
                        public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String s) {
                            super.onChildAdded(dataSnapshot, s);
                            executeRunnable(() -> onChildSingle(dataSnapshot, s, inputClass, realTimeTClass, getMember, getSingle, user, updateMembers, internalNotFireEventAtFirst, lastMillis));
                        }

                        @Override
                        public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String s) {
                            super.onChildChanged(dataSnapshot, s);
                            executeRunnable(() -> {
                                onChildSingle(dataSnapshot, s, inputClass, realTimeTClass, getMember, getSingle, user, updateMembers, internalNotFireEventAtFirst,
                                        lastMillis);
                            });
                        }
                    };
                    executor.submit(() -> {
                        try {
                            RealTimeManager.addChildEventReference(databaseReferenceSingle, singleChildEventListener);
                            // Uses the same timestamp window as the "all" query, so both listeners
                            // start from the same board value.
                            databaseReferenceSingle.orderByChild("last_updated_at").startAt(lastMillis + 1).addChildEventListener(singleChildEventListener);
                        } catch (Exception e) {
                            Logger.e(TAG, "prepareSubscription subscribe: executor submit all", e);
                        }
                    });
                }
                // shutdown lets the tasks already submitted finish and then ends the thread; it
                // does not cancel them.
                executor.shutdown();
                // Completes right after submitting, so the listeners may not yet be attached when
                // downstream work continues.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread());
    }

    /**
     * Handles one record from set/all. The snapshot is parsed into realTimeTClass; a node that
     * parses to null errors with a NullPointerException, which is logged in onError. Otherwise the
     * getMember task followed by the board update is queued as update type 4, with no single-item
     * task.
     */
    private synchronized static <T extends RealmModel, RealTimeT extends RealTime> void onChildAll(@NonNull DataSnapshot dataSnapshot, String s, final Class<T> inputClass,
                                                                                                                                             final Class<RealTimeT> realTimeTClass,
                                                                                                                                             final OnAsyncGetter<Completable, RealTimeT> getMember,
                                                                                                                                             final OnAsyncGetter<Completable, RealTimeT> getSingle,
                                                                                                                                             final User user,
                                                                                                                                             final boolean updateMembers,
                                                                                                                                             final boolean[] notFireEventAtFirst,
                                                                                                                                             final long lastMillis) {
        final Single<RealTimeT> singleObject = getObject(dataSnapshot, realTimeTClass);
        // The subscription's disposable is registered with the matching QueueManager and removed
        // again from onComplete or onError.
        addUpdateDisposable(singleObject
                .flatMapCompletable((Function<RealTimeT, CompletableSource>) realTimeData -> {
                    // The class lock makes reading and clearing the first-event flag one step, so
                    // only one record per listener is treated as the first.
                    synchronized (RealTimeManager.class) {
                        boolean firstEventRunning = notFireEventAtFirst[0];

                        // Set first run as false.
                        if (firstEventRunning) {
                            // Clearing the flag here means every later record of this listener may
                            // post component events.
                            notFireEventAtFirst[0] = false;
                        }

                        // updateAll calls getMember.onGet now, while the lock is held; only the
                        // returned Completable runs later, when the queue manager subscribes to
                        // it. The board update is concatenated so it runs only after the member
                        // task completes.
                        final Completable taskForAll = RealTimeManager.updateAll(realTimeData, getMember)
                                .concatWith(sendSuccessfulResultLocal(updateMembers && !firstEventRunning, realTimeData, dataSnapshot, user));
                        // The returned Completable is what this flatMap subscribes to, so the
                        // chain completes when the queue manager's handling of this holder
                        // completes.
                        return RealTimeManager.addUpdateQueue(inputClass, realTimeTClass, realTimeData, 4, null, taskForAll);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribeWith(new DisposableCompletableObserver() {

                    @Override
                    public void onComplete() {
                        // Removing the disposable on both completion and error keeps the queue
                        // manager from holding finished subscriptions.
                        removeUpdateDisposable(this, inputClass, realTimeTClass);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.e(TAG, "onChildChanged all onError: inputClass: " + inputClass + " realTimeClass: " + realTimeTClass,
                                throwable);
                        removeUpdateDisposable(this, inputClass, realTimeTClass);
                    }
                }), inputClass, realTimeTClass);
    }

    /**
     * Handles one record from set/single_item in the same way as onChildAll, but queues it as
     * update type 3 with a single-item task and, when getMember is given, a task for all members
     * as well. Each task ends with its own board update for the record.
     */
    private synchronized static <T extends RealmModel, RealTimeT extends RealTime> void onChildSingle(@NonNull DataSnapshot dataSnapshot, String s, final Class<T> inputClass,
                                                                                                                                               final Class<RealTimeT> realTimeTClass,
                                                                                                                                               final OnAsyncGetter<Completable, RealTimeT> getMember,
                                                                                                                                               final OnAsyncGetter<Completable, RealTimeT> getSingle,
                                                                                                                                               final User user,
                                                                                                                                               final boolean updateMembers,
                                                                                                                                               final boolean[] notFireEventAtFirst,
                                                                                                                                               final long lastMillis) {
        final Single<RealTimeT> singleObject = getObject(dataSnapshot, realTimeTClass);
        addUpdateDisposable(singleObject
                .flatMapCompletable((Function<RealTimeT, CompletableSource>) realTimeData -> {
                    synchronized (RealTimeManager.class) {
                        boolean firstEventRunning = notFireEventAtFirst[0];
                        // Set first run as false.
                        if (firstEventRunning) {
                            // Cleared in the same locked block as the read, as in onChildAll, so a
                            // second record cannot also see it set.
                            notFireEventAtFirst[0] = false;
                        }

                        // updateSingle either removes the local object when the record type is 2
                        // or fetches it through getSingle and posts an update event.
                        final Completable taskForSingle = RealTimeManager.updateSingle(realTimeData, inputClass, getSingle)
                                .concatWith(sendSuccessfulResultLocal(updateMembers && !firstEventRunning, realTimeData, dataSnapshot, user));
                        final Completable taskForAll;
                        // With no getMember the holder carries a null task for all members.
                        if (getMember != null) {
                            taskForAll = RealTimeManager.updateAll(realTimeData, getMember)
                                    .concatWith(sendSuccessfulResultLocal(updateMembers && !firstEventRunning, realTimeData, dataSnapshot, user));
                        } else {
                            taskForAll = null;
                        }
                        return RealTimeManager.addUpdateQueue(inputClass, realTimeTClass, realTimeData, 3, taskForSingle, taskForAll);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        removeUpdateDisposable(this, inputClass, realTimeTClass);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.e(TAG, "onChildChanged single onError: inputClass: " + inputClass + " realTimeClass: " + realTimeTClass,
                                throwable);
                        removeUpdateDisposable(this, inputClass, realTimeTClass);
                    }
                }), inputClass, realTimeTClass);
    }

    /**
     * Holds the class lock as well as the instance lock because the map is static and read by
     * static methods.
     */
    private synchronized void initQueueManager() {
        synchronized (RealTimeManager.class) {
            QUEUE_MANAGER_MAP.put(Session.class, new QueueManager(true, true));
            QUEUE_MANAGER_MAP.put(Post.class, new QueueManager(true, true));
            QUEUE_MANAGER_MAP.put(User.class, new QueueManager(true, true));
            QUEUE_MANAGER_MAP.put(Event.class, new QueueManager(true, true));
        }
    }

    /**
     * Picks the queue for a record. Session records, session joins and ratings share the Session
     * queue; Post records and post likes share the Post queue; Connection, Attendee, Meeting,
     * Account and User share the User queue; every other class, such as Item or Component, goes to
     * the Event queue. Record classes are checked before entity classes, so a SessionRating record
     * for a User entity goes to the Session queue. The result is null until initQueueManager has
     * run.
     */
    @Nullable
    private static QueueManager getQueueManager(final Class<?> inputClass,
                                                final Class<?> realTimeTClass) {
        synchronized (RealTimeManager.class) {
            final QueueManager queueManager;
            if (realTimeTClass == SessionJoin.class || realTimeTClass == SessionRating.class ||
                    inputClass == Session.class) {
                queueManager = QUEUE_MANAGER_MAP.get(Session.class);

            } else if (realTimeTClass == PostLike.class ||
                    inputClass == Post.class) {
                queueManager = QUEUE_MANAGER_MAP.get(Post.class);

            } else if (inputClass == Connection.class ||
                    inputClass == Attendee.class ||
                    inputClass == Meeting.class ||
                    inputClass == Account.class ||
                    inputClass == User.class) {
                queueManager = QUEUE_MANAGER_MAP.get(User.class);

            } else {
                queueManager = QUEUE_MANAGER_MAP.get(Event.class);
            }

            return queueManager;
        }
    }

    /**
     * A missing manager is logged with a NullPointerException for its stack trace, and the
     * disposable is not tracked anywhere.
     */
    private synchronized static void addUpdateDisposable(final Disposable disposable,
                                                         final Class<?> inputClass,
                                                         final Class<?> realTimeTClass) {
        final QueueManager queueManager = getQueueManager(inputClass, realTimeTClass);
        if (queueManager != null) {
            queueManager.addUpdateDisposable(disposable);

        } else {
            Logger.e(TAG, "addUpdateDisposable: queueManager is null", new NullPointerException());
        }
    }

    /**
     * A missing manager is silently ignored here.
     */
    private synchronized static void removeUpdateDisposable(final Disposable disposable,
                                                            final Class<?> inputClass,
                                                            final Class<?> realTimeTClass) {
        final QueueManager queueManager = getQueueManager(inputClass, realTimeTClass);
        if (queueManager != null) {
            queueManager.removeUpdateDisposable(disposable);
        }
    }

    /**
     * Wraps the record, its update type and both tasks in an UpdateHolder and returns the queue
     * manager's Completable for it. With no manager the error is logged and an already completed
     * Completable is returned, so neither task runs.
     */
    private synchronized static Completable addUpdateQueue(final Class<?> inputClass,
                                                           final Class<?> realTimeTClass,
                                                           final RealTime realTimeData,
                                                           final int updateType,
                                                           final Completable completableForSingle,
                                                           final Completable completableForAll) {
        final QueueManager queueManager = getQueueManager(inputClass, realTimeTClass);
        if (queueManager != null) {
            return queueManager.addUpdateQueue(new UpdateHolder(inputClass, realTimeData, updateType, completableForSingle, completableForAll));

        } else {
            Logger.e(TAG, "addUpdateQueue: queueManager is null", new NullPointerException());
            return Completable.complete();
        }
    }

    /**
     * Types listed here skip the random start delay in addItemChangeListenersCompletable; Item,
     * Attendee or Meeting, for example, wait 300 to 599 ms first.
     */
    private static <T> boolean isPrioritized(final Class<T> inputClass) {
        return inputClass == Session.class ||
                inputClass == Post.class ||
                inputClass == Announcement.class ||
                inputClass == Event.class ||
                inputClass == Component.class ||
                inputClass == Connection.class;
    }

    @SuppressWarnings("all")
    private static Completable logRealtimeObject(final RealTime updatedObject) {
        return Completable.complete();
    }

    /**
     * A null record gives a completed Completable. Otherwise getMember.onGet is called at once,
     * during assembly, and its Completable runs when the returned chain is subscribed.
     */
    private synchronized static <RealTimeT extends RealTime> Completable updateAll(final RealTimeT updatedObject, final OnAsyncGetter<Completable, RealTimeT> getMember) {
        if (updatedObject != null) {
            final Completable createLogCompletable = logRealtimeObject(updatedObject);
            final Completable getCompletable = getMember.onGet(updatedObject);
            return createLogCompletable.concatWith(getCompletable);

        } else {
            return Completable.complete();
        }
    }

    /**
     * Builds the single-item task for a record. Type 2 removes the local object and posts a
     * removal event for it; any other type fetches the object through getSingle and then posts an
     * update event read back from Realm. A null record gives a completed Completable.
     */
    private synchronized static <T extends RealmModel, RealTimeT extends RealTime> Completable updateSingle(final RealTimeT updatedObject,
                                                                                                            final Class<T> inputClass,
                                                                                                            final OnAsyncGetter<Completable, RealTimeT> getSingle) {
        if (updatedObject != null) {
            if (updatedObject.getType() == 2) {
                return Single.create(new SingleOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                        // Evaluated at subscription time, deciding whether the removal is of a
                        // component.
                        emitter.onSuccess(inputClass == Component.class);
                    }
                }).flatMapCompletable(new Function<Boolean, CompletableSource>() {
                    @Override
                    public CompletableSource apply(Boolean isComponentsRef) throws Exception {
                        final EventBusManager eventBusManager = BasePresenterImpl.getEventBusManager();
                        try (Realm realm = Realm.getDefaultInstance()) {
                            // The object is read before it is deleted so the removal event can
                            // carry its last local copy; when it is absent a new object holding
                            // only the id is sent instead.
                            final T removedObject = RealmInteractorImpl.getAndCopyFromRealmById(realm, inputClass, updatedObject.getId());
                            if (isComponentsRef) {
                                // Components are removed together with their members by
                                // EventInteractorImpl, and no event is posted here.
                                return EventInteractorImpl.removeComponentWithItsMembersGlobal(updatedObject.getId());

                            } else {
                                return Completable.create(new CompletableOnSubscribe() {
                                    @Override
                                    public void subscribe(CompletableEmitter emitter) throws Exception {
                                        // Deletion happens only when this inner Completable is
                                        // subscribed, after the copy above has been taken.
                                        RealmInteractorImpl.deleteFromRealmById(inputClass, updatedObject.getId());

                                        if (inputClass == Post.class) {
                                            eventBusManager.post(new UpdatePostItemEvent(removedObject != null ?
                                                    (Post) removedObject :
                                                    new Post(updatedObject.getId()), true));

                                        } else if (inputClass == Item.class) {
                                            eventBusManager.post(new UpdateListItemEvent(removedObject != null ?
                                                    (Item) removedObject :
                                                    new Item(updatedObject.getId()), true));

                                        } else if (inputClass == Session.class) {
                                            final Session session = removedObject != null ?
                                                    (Session) removedObject :
                                                    new Session(updatedObject.getId());
                                            // Any reminder set for the removed session is deleted
                                            // as well.
                                            ReminderHelper.deleteReminder(session.getId(), null, null);
                                            eventBusManager.post(new UpdateSessionEvent(session, true));

                                        } else if (inputClass == Announcement.class) {
                                            eventBusManager.post(new UpdateAnnouncementEvent(removedObject != null ?
                                                    (Announcement) removedObject :
                                                    new Announcement(updatedObject.getId()), true));

                                        } else if (inputClass == Attendee.class) {
                                            eventBusManager.post(new UpdateAttendeeEvent(removedObject != null ?
                                                    (Attendee) removedObject :
                                                    new Attendee(updatedObject.getId()), true));

                                        } else if (inputClass == Meeting.class) {
                                            eventBusManager.post(new UpdateMeetingEvent(removedObject != null ?
                                                    (Meeting) removedObject :
                                                    new Meeting(updatedObject.getId()), true));

                                        } else if (inputClass == Connection.class && removedObject != null) {
                                            final Connection connection = (Connection) removedObject;
                                            connection.setPending(false);
                                            connection.setFriend(false);
                                            eventBusManager.post(new UpdateConnectionEvent(connection, true));
                                        }
                                        emitter.onComplete();
                                    }
                                });
                            }
                        }
                    }
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());

            } else {
                // getSingle.onGet is called now; once its Completable completes, the object is
                // read back from Realm and an update event is posted for it.
                return logRealtimeObject(updatedObject)
                        .concatWith(getSingle.onGet(updatedObject))
                        .andThen(Completable.create(new CompletableOnSubscribe() {
                            @Override
                            public void subscribe(CompletableEmitter emitter) throws Exception {
                                // A new Realm instance is opened here and closed by
                                // try-with-resources after the lookup.
                                try (Realm realm = Realm.getDefaultInstance()) {
                                    if (inputClass == Post.class) {
                                        final Post post = RealmInteractorImpl.getAndCopyFromRealmById(realm, Post.class, updatedObject.getId());
                                        if (post != null) {
                                            BasePresenterImpl.getEventBusManager().post(new UpdatePostItemEvent(post));
                                        }

                                    } else if (inputClass == Item.class) {
                                        final Item item = RealmInteractorImpl.getAndCopyFromRealmById(realm, Item.class, updatedObject.getId());
                                        if (item != null) {
                                            BasePresenterImpl.getEventBusManager().post(new UpdateListItemEvent(item));
                                        }

                                    } else if (inputClass == Session.class) {
                                        final Session session = RealmInteractorImpl.getAndCopyFromRealmById(realm, Session.class, updatedObject.getId());
                                        if (session != null) {
                                            // Only the session event carries the record's
                                            // notifyUser flag.
                                            BasePresenterImpl.getEventBusManager().post(new UpdateSessionEvent(session, false, updatedObject.isNotifyUser()));
                                        }

                                    } else if (inputClass == Announcement.class) {
                                        final Announcement announcement = RealmInteractorImpl.getAndCopyFromRealmById(realm, Announcement.class, updatedObject.getId());
                                        if (announcement != null) {
                                            BasePresenterImpl.getEventBusManager().post(new UpdateAnnouncementEvent(announcement));
                                        }

                                    } else if (inputClass == Attendee.class) {
                                        final Attendee attendee = RealmInteractorImpl.getAndCopyFromRealmById(realm, Attendee.class, updatedObject.getId());
                                        if (attendee != null) {
                                            BasePresenterImpl.getEventBusManager().post(new UpdateAttendeeEvent(attendee));
                                        }

                                    } else if (inputClass == Meeting.class) {
                                        final Meeting meeting = RealmInteractorImpl.getAndCopyFromRealmById(realm, Meeting.class, updatedObject.getId());
                                        if (meeting != null) {
                                            BasePresenterImpl.getEventBusManager().post(new UpdateMeetingEvent(meeting));
                                        }
                                    }
                                }
                                // Completes even when the class is not listed or the object was
                                // not found, so the board update after it still runs.
                                emitter.onComplete();
                            }
                        }));
            }

        } else {
            return Completable.complete();
        }
    }

    /**
     * Wraps getObjectSync; a null result becomes a NullPointerException, one of the errors
     * isAcceptableError accepts.
     */
    public static <T> Single<T> getObject(final DataSnapshot dataSnapshot,
                                           final Class<T> inputClass) {
        return Single.create(new SingleOnSubscribe<T>() {
            @Override
            public void subscribe(SingleEmitter<T> emitter) throws Exception {
                final T t = getObjectSync(dataSnapshot, inputClass);
                if (t != null) {
                    emitter.onSuccess(t);
                } else {
                    emitter.onError(new NullPointerException("object is null"));
                }
            }
        });
    }

    /**
     * Converts the node's value to a String and parses that with the app's Gson instance. A null
     * value or an empty string gives null, and any exception, whether from getting the Gson
     * instance or from parsing, is logged as a breadcrumb and also gives null.
     */
    @Nullable
    public static <T> T getObjectSync(final DataSnapshot dataSnapshot,
                                      final Class<T> inputClass) {
        T t = null;
        try {
            final Gson gson = CarbonApp.getInstance().getAppComponent().gson();
            final Object value = dataSnapshot.getValue();
            if (value != null) {
                final String data = value.toString();
                if (TextUtilsFrame.isNotEmpty(data)) {
                    t = gson.fromJson(data, inputClass);
                }
            }
        } catch (Exception e) {
            BreadcrumbHelper.w(TAG, "getObjectSync: ", e);
        }
        return t;
    }

    /**
     * Wraps getValueSync; a null result becomes a NullPointerException, as in getObject.
     */
    public static <T> Single<T> getValue(final DataSnapshot dataSnapshot,
                                          final Class<T> inputClass) {
        return Single.create(new SingleOnSubscribe<T>() {
            @Override
            public void subscribe(SingleEmitter<T> emitter) throws Exception {
                final T t = getValueSync(dataSnapshot, inputClass);
                if (t != null) {
                    emitter.onSuccess(t);
                } else {
                    emitter.onError(new NullPointerException("value is null"));
                }
            }
        });
    }

    /**
     * Unlike getObjectSync this uses Firebase's own type conversion and catches nothing, so a
     * conversion error reaches the caller.
     */
    @Nullable
    public static <T> T getValueSync(final DataSnapshot dataSnapshot,
                                     final Class<T> inputClass) {
        return dataSnapshot.getValue(inputClass);
    }

    /**
     * Uses the high bound, giving a delay of 300 to 599 ms.
     */
    public synchronized static Completable getRandomTimerCompletable() {
        return getRandomTimerCompletable(true);
    }

    public synchronized static Completable getRandomTimerCompletable(final boolean isHigherBound) {
        // With the low bound nextInt(100) returns 0 to 99, so a draw of 40 gives 340 ms.
        final int result = MIN_RANDOM_SEC_BOUND + random.nextInt(isHigherBound ? MAX_RANDOM_SEC_BOUND_HIGH : MAX_RANDOM_SEC_BOUND_LOW);
        // The timer runs on the computation scheduler, so whatever is chained after it continues
        // there.
        return Completable.timer(result, TimeUnit.MILLISECONDS, Schedulers.computation());
    }

    /**
     * Records the listener only; attaching it to the database is done separately by the caller.
     */
    public synchronized static void addChildEventReference(final DatabaseReference databaseReference,
                                                            final CarbonChildEventListener childEventListener) {
        realTimeListenerHashMap.put(databaseReference, childEventListener);
    }

    /**
     * Detaches the stored listener from every recorded reference.
     */
    public synchronized static void removeChildEventReferences() {
        for (DatabaseReference ref : realTimeListenerHashMap.keySet()) {
            removeChildEventReference(ref);
        }
    }

    /**
     * Matches on the reference URL, so "event/12/" selects references below event 12 or below
     * event_dependent 12; the trailing slash keeps event 123 from matching, and the node event/12
     * itself, whose URL has no trailing slash, does not match either.
     */
    public synchronized static void removeChildEventReferences(final long eventId) {
        final String eventRef = "event/" + eventId + "/";
        final String eventDependentRef = "event_dependent/" + eventId + "/";
        for (DatabaseReference ref : realTimeListenerHashMap.keySet()) {
            final String refString = ref.toString();
            if (refString.contains(eventRef) || refString.contains(eventDependentRef)) {
                removeChildEventReference(ref);
            }
        }
    }

    /**
     * Like removeChildEventReferences(eventId) but only for references below
     * event_dependent/<eventId>/, leaving those below event/<eventId>/ attached.
     */
    public synchronized static void removeChildEventDependentReferences(final long eventId) {
        final String eventDependentRef = "event_dependent/" + eventId + "/";
        for (DatabaseReference ref : realTimeListenerHashMap.keySet()) {
            final String refString = ref.toString();
            if (refString.contains(eventDependentRef)) {
                removeChildEventReference(ref);
            }
        }
    }

    /**
     * Does nothing for a reference that is not in the map; an exception from removeEventListener
     * is logged and not thrown.
     */
    public synchronized static void removeChildEventReference(final DatabaseReference databaseReference) {
        final CarbonChildEventListener carbonChildEventListener = realTimeListenerHashMap.get(databaseReference);
        if (carbonChildEventListener != null) {
            try {
                databaseReference.removeEventListener(carbonChildEventListener);
            } catch (Exception e) {
                Logger.e(TAG, "removeChildEventReference: ", e);
            }
        }
    }

    /**
     * A RemoveChangeListenerEvent on the bus detaches the listeners of every recorded reference.
     */
    @Subscribe
    protected void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.d(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");
        removeChildEventReferences();
    }

    /**
     * Only unregisters this instance from the bus; listeners stay attached and the queue managers
     * stay in the static map.
     */
    @Subscribe
    protected void handleClearSessionEvent(ClearSessionEvent clearSessionEvent) {
        Logger.d(TAG, "handleClearSessionEvent() called with: clearSessionEvent = [" + clearSessionEvent + "]");
        EVENT_BUS_MANAGER.unregister(this);
    }

}
