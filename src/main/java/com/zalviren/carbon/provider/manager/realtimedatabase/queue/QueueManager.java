/*
 * Batches queued realtime-database updates and runs them in the background. Callers push
 * UpdateHolder items through addUpdateQueue. When the event bus is enabled, the constructor starts
 * a tick every five seconds that calls prepareQueue. If no batch is running, prepareQueue takes up
 * to 1024 items, groups them by class and id into delete, single and all buckets, and returns
 * their work as Singles. Each tick runs that list as one batch on a single-thread executor and
 * keeps it in lastUpdateTask. Offline errors are retried after a delay and other errors are
 * swallowed, while bus events clear the queue or unregister the instance.
 */
package com.zalviren.carbon.provider.manager.realtimedatabase.queue;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.model.entity.realtime.UpdateHolder;
import com.zalviren.carbon.model.event.ClearSessionEvent;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.event.EventBusManager;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OfflineErrorManager;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.view.base.BasePresenterImpl;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class QueueManager {

    protected static final String TAG = QueueManager.class.getSimpleName();
    private static final EventBusManager EVENT_BUS_MANAGER = BasePresenterImpl.getEventBusManager();
    /**
     * Cap on items pulled per tick. With 1500 queued, one tick takes 1024, and a later tick takes
     * the remaining 476 once that batch has ended.
     */
    private static final int UPDATE_QUEUE_MAX_SIZE = 1024;
    private static final int UPDATE_CHECK_INTERVAL_SEC = 5;
    private static final int THREAD_POOL_SIZE = 1;
    /**
     * Seconds to wait before retrying an update that failed with an offline error.
     */
    private static final int RETRYABLE_ERROR_DELAY = 7;
    /**
     * Once a key holds more single updates than this (51 or more), handleSingleUpdate swaps them
     * for one all update if the holder offers one.
     */
    private static final int SINGLE_LIMIT = 50;

    /**
     * Vector gives per-call locking, since items are added on computation threads by
     * addUpdateQueue and removed on the tick thread by prepareQueue.
     */
    private final Vector<UpdateHolder> UPDATE_QUEUE = new Vector<>();
    private final CompositeDisposable updateCompositeDisposable = new CompositeDisposable();
    /**
     * One thread only: every update, each batch and the retry timer take turns on it, so no two
     * updates run at the same time.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
    /**
     * The running batch; prepareQueue starts no new batch while this is set and not disposed.
     */
    private Disposable lastUpdateTask;
    /**
     * When true, each batch is sorted by UpdateHolder's natural order before grouping, which sets
     * the order in which updates are appended within a key.
     */
    private final boolean willSort;

    public QueueManager(boolean isNeedToRegisterEventBus) {
        this(isNeedToRegisterEventBus, false);
    }

    public QueueManager(boolean isNeedToRegisterEventBus, boolean willSort) {
        this.willSort = willSort;
        if (isNeedToRegisterEventBus) {
            EVENT_BUS_MANAGER.register(this);
            // Ticks start only after the random timer completes, then fire every five seconds on a
            // fresh thread; the subscription is tracked, so clearUpdateSync stops it.
            addUpdateDisposable(RealTimeManager.getRandomTimerCompletable()
                    .andThen(Observable.interval(UPDATE_CHECK_INTERVAL_SEC, TimeUnit.SECONDS, Schedulers.newThread()))
                    .map(aLong -> prepareQueue())
                    .subscribeWith(new DisposableObserver<List<Single<Boolean>>>() {
                        @Override
                        public void onNext(List<Single<Boolean>> resultList) {
                            // An empty list means the queue was empty or a batch is still running,
                            // so this tick does nothing.
                            if (ListUtils.isListNotEmpty(resultList)) {
                                Logger.d(TAG, "resultList is not empty threadInterval resultList size = [" + resultList.size() + "]");

                                // concat subscribes to the Singles one after another, so each
                                // update waits for the one before it; lastOrError reduces the
                                // whole batch to one result.
                                lastUpdateTask = Single.concat(resultList)
                                        .lastOrError()
                                        .subscribeOn(Schedulers.from(executorService))
                                        .observeOn(Schedulers.from(executorService))
                                        .subscribeWith(new DisposableSingleObserver<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean aBoolean) {
                                                Logger.d(TAG, "onSuccess() threadInterval internal  called with: aBoolean = [" + aBoolean + "]");
                                                // Clearing the task lets the next tick's
                                                // prepareQueue start a new batch; until then, ticks
                                                // skip draining. Disposed, it reads as ended also
                                                // when it ends before it is stored as the task.
                                                dispose();
                                                updateCompositeDisposable.delete(this);
                                                clearLastUpdateTask();
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // Cleanup matches onSuccess, so a failed batch does
                                                // not stop later ticks from starting new ones.
                                                Logger.e(TAG, "onError: threadInterval internal  ", e);
                                                dispose();
                                                updateCompositeDisposable.delete(this);
                                                clearLastUpdateTask();
                                            }
                                        });

                                // Tracked so clearUpdateSync can cancel a running batch; if the
                                // batch has already ended, it is taken out again so the composite
                                // does not keep it.
                                addUpdateDisposable(lastUpdateTask);
                                if (lastUpdateTask.isDisposed())
                                    updateCompositeDisposable.delete(lastUpdateTask);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error reaching here ends the interval stream, so no further ticks
                            // drain the queue.
                            Logger.e(TAG, "onError: threadInterval external ", e);
                        }

                        @Override
                        public void onComplete() {
                            Logger.d(TAG, "onComplete() threadInterval external called");
                        }
                    }));
        }
    }

    /**
     * Returns an empty list unless items are queued and no batch is running.
     */
    private synchronized List<Single<Boolean>> prepareQueue() {

        ArrayList<Single<Boolean>> resultList = new ArrayList<>();

        if (ListUtils.isListNotEmpty(UPDATE_QUEUE) && (lastUpdateTask == null || lastUpdateTask.isDisposed())) {
            int size = UPDATE_QUEUE.size();
            Logger.d(TAG, "QueueManager() threadInterval called UPDATE_QUEUE before size: " + size);
            size = Math.min(UPDATE_QUEUE_MAX_SIZE, size);
            Vector<UpdateHolder> localQueue = new Vector<>();

            for (int i = 0; i < size; i++) {
                try {
                    // Always takes from the head, so items leave the queue in the order they were
                    // added.
                    localQueue.add(UPDATE_QUEUE.remove(0));
                } catch (Exception e) {
                    Logger.e(TAG, "prepareQueue: ", e);
                    break;
                }
            }

            if (willSort)
                Collections.sort(localQueue);


            // Each map holds, per key, the list of Singles to run for one object; a key is the
            // class and the id joined with "/".
            HashMap<String, ArrayList<Single<Boolean>>> deleteCompletableMap = new HashMap<>();
            HashMap<String, ArrayList<Single<Boolean>>> singleCompletableMap = new HashMap<>();
            HashMap<String, ArrayList<Single<Boolean>>> allCompletableMap = new HashMap<>();

            // realtime type 2 goes to the delete map; holder type 3 is a single update, 4 an all update
            for (int i = 0; i < size; i++) {
                try {
                    UpdateHolder itemFromQueue = localQueue.remove(0);
                    Class objectClass = itemFromQueue.getObjectClass();
                    RealTime realTime = itemFromQueue.getRealTime();

                    // Items with no realtime data or class are dropped here, having already left
                    // the queue; so are items that match none of the branches below.
                    if (realTime != null && objectClass != null) {
                        if (objectClass == Attendee.class) {
                            // Attendee items are keyed by component id, so updates for one
                            // component merge, and their singles go through handleSingleUpdate;
                            // other classes use the realtime id and simply append their singles.
                            String key = TextUtilsFrame.concatFields("/", String.valueOf(objectClass), String.valueOf(realTime.getComponentId()));

                            if (realTime.getType() == 2) {
                                handleDeleteUpdate(deleteCompletableMap, key, itemFromQueue);
                            } else if (itemFromQueue.getType() == 3 && realTime.getType() == 1) {
                                handleSingleUpdate(singleCompletableMap, allCompletableMap, key, itemFromQueue);
                            } else if (itemFromQueue.getType() == 4) {
                                handleAllUpdate(allCompletableMap, key, itemFromQueue);
                            }
                        } else {
                            String key = TextUtilsFrame.concatFields("/", String.valueOf(objectClass), String.valueOf(realTime.getId()));

                            if (realTime.getType() == 2) {
                                handleDeleteUpdate(deleteCompletableMap, key, itemFromQueue);
                            } else if (itemFromQueue.getType() == 3 && realTime.getType() == 1) {
                                putInto(singleCompletableMap, key, itemFromQueue.getCompletableSingle(), 3);
                            } else if (itemFromQueue.getType() == 4) {
                                handleAllUpdate(allCompletableMap, key, itemFromQueue);
                            }
                        }
                    }

                } catch (Exception e) {
                    Logger.e(TAG, "QueueManager: threadInterval", e);
                }
            }

            // Map order sets run order: deletes, then singles, then all updates. Key order within
            // a map follows HashMap iteration and is not fixed.
            fillListWithItemHolder(resultList, deleteCompletableMap);
            fillListWithItemHolder(resultList, singleCompletableMap);
            fillListWithItemHolder(resultList, allCompletableMap);

            Logger.d(TAG, "QueueManager() threadInterval called UPDATE_QUEUE after size: " + UPDATE_QUEUE.size());
        } else {
            Logger.d(TAG, "QueueManager() threadInterval called UPDATE_QUEUE is not valid and size: " + UPDATE_QUEUE.size());
        }

        return resultList;
    }

    private synchronized void handleDeleteUpdate(HashMap<String, ArrayList<Single<Boolean>>> deleteCompletableMap, String key, UpdateHolder itemHolder) {
        putInto(deleteCompletableMap, key, itemHolder.getCompletableSingle(), 3);
    }

    /**
     * Example: with no all update queued for the key, the 51st single makes the list size 51,
     * which exceeds 50. If the holder has an all update, it becomes the key's all entry, and the
     * singles shrink to one no-op Completable.complete().
     */
    private synchronized void handleSingleUpdate(HashMap<String, ArrayList<Single<Boolean>>> singleCompletableMap, HashMap<String, ArrayList<Single<Boolean>>> allCompletableMap, String key, UpdateHolder itemHolder) {
        Completable singleUpdate = itemHolder.getCompletableSingle();

        if (ListUtils.isListNotEmpty(allCompletableMap.get(key))) {
//          an all update is already queued for the key: replace it, or reset the single list to this item
            Completable allUpdate = itemHolder.getCompletableAll();

            if (allUpdate != null)
                putInto(allCompletableMap, key, allUpdate, 4);
            else
                putOneItem(singleCompletableMap, key, singleUpdate);
        } else {
//          append to the single updates of the key
            putInto(singleCompletableMap, key, singleUpdate, 3);
        }

//too many single updates: fall back to one all update
        List<Single<Boolean>> list = singleCompletableMap.get(key);

        if (ListUtils.isListNotEmpty(list) && list.size() > SINGLE_LIMIT) {
            Completable allUpdate = itemHolder.getCompletableAll();

            if (allUpdate != null) {
                putInto(allCompletableMap, key, allUpdate, 4);
                putOneItem(singleCompletableMap, key, Completable.complete());
            }
        }
    }

    /**
     * Replaces any earlier all update for the key, so only the newest one runs.
     */
    private synchronized void handleAllUpdate(HashMap<String, ArrayList<Single<Boolean>>> allCompletableMap, String key, UpdateHolder itemHolder) {

        putInto(allCompletableMap, key, itemHolder.getCompletableAll(), 4);
    }

    /**
     * Copies into a new ArrayList because Collections.singletonList cannot grow and putInto later
     * appends to the stored list. A null input is logged and leaves the map unchanged.
     */
    private synchronized void putOneItem(HashMap<String, ArrayList<Single<Boolean>>> map, String key, Completable inputCompletable) {

        if (inputCompletable != null)
            map.put(key, new ArrayList<Single<Boolean>>(Collections.singletonList(prepareSingle(inputCompletable))));
        else
            Logger.e(TAG, "putOneItem: inputCompletable is null", new NullPointerException());
    }

    /**
     * Type 4 replaces the key's list with just this item. Any other type appends to the list, or
     * starts it when it is absent or empty. A null input is logged and skipped.
     */
    private synchronized void putInto(HashMap<String, ArrayList<Single<Boolean>>> map, String key, Completable inputCompletable, int completableType) {

        if (inputCompletable != null) {
            ArrayList<Single<Boolean>> completables = map.get(key);

            if (ListUtils.isListEmpty(completables) || completableType == 4) {
                putOneItem(map, key, inputCompletable);
            } else {
                completables.add(prepareSingle(inputCompletable));
                map.put(key, completables);
            }
        } else {
            Logger.e(TAG, "putInto: inputCompletable is null", new NullPointerException());
        }
    }

    /**
     * The update runs on the executor thread and its errors pass through retryCompletable;
     * toSingleDefault then emits true once it completes or its error has been swallowed.
     */
    private synchronized Single<Boolean> prepareSingle(Completable inputCompletable) {
        inputCompletable = inputCompletable
                .subscribeOn(Schedulers.from(executorService))
                .observeOn(Schedulers.from(executorService));

        return retryCompletable(inputCompletable)
                .toSingleDefault(true);
    }

    /**
     * Appends each key's list in full, keeping the order within each key.
     */
    private synchronized void fillListWithItemHolder(List<Single<Boolean>> resultList, HashMap<String, ArrayList<Single<Boolean>>> map) {

        for (String key : map.keySet()) {
            List<Single<Boolean>> itemHolders = map.get(key);

            if (ListUtils.isListNotEmpty(itemHolders)) {
                resultList.addAll(itemHolders);
            }
        }
    }

    public synchronized void addUpdateDisposable(Disposable disposable) {
        updateCompositeDisposable.add(disposable);
    }

    public synchronized void removeUpdateDisposable(Disposable disposable) {
        updateCompositeDisposable.delete(disposable);
    }

    /**
     * clear() disposes every tracked subscription, including the five-second tick from the
     * constructor and any running batch, so no later tick drains the queue; pending items are then
     * discarded.
     */
    private synchronized void clearUpdateSync() {
        updateCompositeDisposable.clear();

        if (ListUtils.isListNotEmpty(UPDATE_QUEUE))
            try {
                UPDATE_QUEUE.clear();
            } catch (Exception e) {
                Logger.e(TAG, "subscribe: clearUpdateSync clear updateQueue", e);
            }
    }

    /**
     * Only a batch that is still live is disposed and set to null; a disposed one stays in the
     * field.
     */
    private synchronized void clearLastUpdateTask() {
        Logger.d(TAG, "clearLastUpdateTask() threadInterval called");
        if (lastUpdateTask != null && !lastUpdateTask.isDisposed()) {
            lastUpdateTask.dispose();
            lastUpdateTask = null;
        }
    }

    /**
     * Nothing is queued until the returned Completable is subscribed; each subscription adds the
     * holder again, on a computation thread.
     */
    public synchronized Completable addUpdateQueue(UpdateHolder updateHolder) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                synchronized (this) {
                    try {
                        UPDATE_QUEUE.add(updateHolder);
                        emitter.onComplete();
                    } catch (Exception e) {
                        Logger.e(TAG, "addUpdateQueue: ", e);
                        emitter.onError(e);
                    }
                }
            }
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation());
    }

    /**
     * On an offline error, as judged by isRetryError, this waits RETRYABLE_ERROR_DELAY seconds on
     * the executor and then resubscribes to the same Completable, wrapped in a fresh retry layer.
     * Retries therefore continue for as long as the error stays offline. Any other error is logged
     * and turned into completion.
     */
    private synchronized Completable retryCompletable(Completable completableToAdd) {
        return completableToAdd.
                onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "apply() retryCompletable threadInterval called", throwable);
                    if (isRetryError(throwable))
                        return Completable.create(emitter -> {
                            Logger.d(TAG, "subscribe: retryCompletable threadInterval retrying on error in: " + RETRYABLE_ERROR_DELAY);
                            emitter.onComplete();
                        })
                                .concatWith(Completable.timer(RETRYABLE_ERROR_DELAY, TimeUnit.SECONDS, Schedulers.from(executorService)))
                                .concatWith(Completable.create(emitter -> {
                                    Logger.d(TAG, "subscribe: retryCompletable threadInterval retrying on error right now");
                                    emitter.onComplete();
                                }))
                                .concatWith(retryCompletable(completableToAdd));

                    else
                        return Completable.complete();
                });
    }

    private static synchronized boolean isRetryError(Throwable throwable) {
        Logger.d(TAG, "isRetryError() threadInterval called with: throwable = [" + throwable + "]");
        return OfflineErrorManager.checkIfOfflineError(throwable);
    }

    /**
     * Drops all pending updates and cancels all tracked work, including the periodic tick.
     */
    @Subscribe
    protected void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        Logger.d(TAG, "handleRemoveChangeListenerEvent() called with: removeChangeListenerEvent = [" + removeChangeListenerEvent + "]");
        clearUpdateSync();
    }

    /**
     * Only stops event delivery; the tick and the queue keep running.
     */
    @Subscribe
    protected void handleClearSessionEvent(ClearSessionEvent clearSessionEvent) {
        Logger.d(TAG, "handleClearSessionEvent() called with: clearSessionEvent = [" + clearSessionEvent + "]");
        EVENT_BUS_MANAGER.unregister(this);
    }
}
