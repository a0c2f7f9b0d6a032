/*
 * Runs a time-limited shake session: it resolves a room id from the device location, listens on
 * the realtime database node shake/roomId, and for about thirty seconds pushes grouped lists of
 * other users who shook to the caller. The listener's onDataChange parses each JSON payload into a
 * ShakerResponse, and addSafe stores it in a one-element holder. A five-second interval then
 * compares that holder with the last response sent and, when it has changed, builds the result
 * list with headers. The channel reference and listener are instance fields shared by the
 * synchronized connect and disconnect, and disconnect runs on completion, disposal or error.
 */
package com.zalviren.carbon.provider.network.interactor.shake;

import android.location.Location;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.base.ShakerResultItem;
import com.zalviren.carbon.model.entity.Header;
import com.zalviren.carbon.model.entity.Shaker;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.response.ShakerResponse;
import com.zalviren.carbon.provider.helper.ShakerHelper;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShakeInteractorImpl implements ShakeInteractor {

    protected final String TAG = ShakeInteractorImpl.class.getSimpleName();

    /**
     * Total shaking window and tick spacing, both in seconds; connect takes 30 / 5 = 6 interval
     * ticks.
     */
    protected static final long SHAKER_LENGTH = 30L;
    protected static final long SHAKER_PERIOD = 5L;

    private final EventInteractor eventInteractor;
    /**
     * Root of the realtime database; connect derives the per-room channel from it on every call.
     */
    final DatabaseReference databaseReferenceRoot;
    /**
     * Channel and listener of the current connection; each connect replaces both, and disconnect
     * clears them together.
     */
    DatabaseReference databaseReferenceChannel;
    ValueEventListener valueEventListener;
    final Gson gson;
    /**
     * Captured once when the interactor is built, and used to leave the device's own user out of
     * the results.
     */
    private final User currentUser;

    public ShakeInteractorImpl(EventInteractor eventInteractor, RealTimeManager realTimeManager) {
        this.eventInteractor = eventInteractor;
        this.databaseReferenceRoot = realTimeManager.getDatabaseReference();
        this.gson = CarbonApp.getInstance().getAppComponent().gson();
        // get currentUser from SessionManager
        currentUser = SessionManager.getCurrentUser();
    }

    @Override
    public synchronized Completable connect(Location location, OnAsyncSetter<ShakerResultItem> onShakerItemsListener) {
        Logger.d(TAG, "connect() called with: location = [" + location + "]");

        // Taken in UTC when connect is called and fixed for the whole session; addSafe compares
        // each shaker's time against it to decide suggestions.
        long myTimestamp = DateHelper.getNowMillis("Etc/UTC");
        // One-element arrays act as mutable holders the lambdas can update: the first keeps the
        // latest accepted response from the database, the second the last one handed to the
        // listener.
        ShakerResponse[] receivingShakerResponseHolder = new ShakerResponse[1];
        ShakerResponse[] sentShakerResponseHolder = new ShakerResponse[1];

        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        return eventInteractor.getRoomId(String.valueOf(latitude), String.valueOf(longitude))
                .flatMapCompletable(roomId -> Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(CompletableEmitter emitter) throws Exception {
                        Logger.d(TAG, "subscribe() called with: emitter = [" + emitter + "] roomId: " + roomId);
                        // A listener from an earlier connect is detached first, so only one
                        // channel feeds this interactor.
                        if (databaseReferenceChannel != null && valueEventListener != null) {
                            databaseReferenceChannel.removeEventListener(valueEventListener);
                        }

                        databaseReferenceChannel = databaseReferenceRoot.child("shake")
                                .child(roomId);
                        valueEventListener = new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                String data = snapshot.getValue(String.class);
                                // Empty payloads are skipped, yet the first callback, empty or
                                // not, completes the Completable and so starts the interval; the
                                // listener stays registered afterwards and keeps refreshing the
                                // holder.
                                if (TextUtilsFrame.isNotEmpty(data)) {
                                    ShakerResponse inputShakerResponse = gson.fromJson(data, ShakerResponse.class);
                                    addSafe(receivingShakerResponseHolder, inputShakerResponse, myTimestamp);
                                }
                                if (!emitter.isDisposed()) {
                                    emitter.onComplete();
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {
                                Logger.d(TAG, "onCancelled() shake called with: databaseError = [" + databaseError + "]");
                                if (!emitter.isDisposed()) {
                                    emitter.onError(databaseError.toException());
                                }
                            }
                        };
                        databaseReferenceChannel.addValueEventListener(valueEventListener);
                    }
                }))
                .andThen(Observable.interval(SHAKER_PERIOD, TimeUnit.SECONDS, AndroidSchedulers.mainThread()))
                .take(SHAKER_LENGTH / SHAKER_PERIOD) // one tick per period over the shaking length
                .doOnComplete(ShakeInteractorImpl.this::disconnect)
                .doOnDispose(ShakeInteractorImpl.this::disconnect)
                .flatMapCompletable(tick -> {
                    // Ticks are emitted on the Android main thread, so the listener below is
                    // called on that thread.
                    Logger.d(TAG, "connect: map tick: " + tick);
                    ShakerResponse receivingShakerResponse = receivingShakerResponseHolder[0];
                    ShakerResponse sentShakerResponse = sentShakerResponseHolder[0];
                    // process last UI (sentShakerResponse) and current (receivingShakerResponse)
                    // then issue UI update in case current value is not same as old value
                    if (receivingShakerResponse != null && (sentShakerResponse == null || !sentShakerResponse.equals(receivingShakerResponse))) {
                        // then send with onShakerItemsListener
                        sentShakerResponseHolder[0] = receivingShakerResponse;
                        onShakerItemsListener.onListResult(getShakerResultList(receivingShakerResponse));
                    }
                    // Every tick completes at once, so the chain finishes after the sixth tick and
                    // doOnComplete disconnects.
                    return Completable.complete();
                })
                .onErrorResumeNext(new Function<Throwable, CompletableSource>() {
                    @Override
                    public CompletableSource apply(Throwable throwable) throws Exception {
                        // Any error, including a cancelled database read, detaches the listener
                        // before the error is passed on to the subscriber.
                        ShakeInteractorImpl.this.disconnect();
                        return Completable.error(throwable);
                    }
                });
    }

    /**
     * Prepares an incoming response and stores it as the latest one when it differs from what is
     * held. Its shakers go through ListUtils.distinctList and are sorted newest first by shake
     * time, e.g. times 100, 300, 200 become 300, 200, 100. This happens on the input list before
     * the equality check.
     */
    final synchronized void addSafe(ShakerResponse[] receivingShakerResponseHolder, ShakerResponse inputShakerResponse, long myTimestamp) {
        Logger.d(TAG, "addSafe() called with: receivingShakerResponseHolder = [" + Arrays.toString(receivingShakerResponseHolder) + "], inputShakerResponse = ["
                + inputShakerResponse + "], myTimestamp = [" + myTimestamp + "]");
        List<Shaker> tempShakers = inputShakerResponse.getShakers();
        ListUtils.distinctList(tempShakers);
        Collections.sort(tempShakers, (shaker1, shaker2) -> Long.compare(shaker2.getShakeTime(),
                shaker1.getShakeTime()));

        // handling duplicate shaking
        ShakerResponse receivingShakerResponse = receivingShakerResponseHolder[0];
        // An equal response is ignored, so a repeat neither replaces the held object nor re-runs
        // the suggestion marking.
        if (receivingShakerResponse == null || !receivingShakerResponse.equals(inputShakerResponse)) {
            Logger.d(TAG, "addSafe: will be added");
            // mark items as suggested based on timestamp difference
            if (ListUtils.isListNotEmpty(tempShakers)) {
                int size = tempShakers.size();
                for (int i = 0; i < size; i++) {
                    Shaker shaker = tempShakers.get(i);
                    shaker.setSuggested(ShakerHelper.isSuggested(myTimestamp, shaker.getShakeTime()));
                }
            }
            // Replacing the holder is what the next tick detects as a change to send.
            receivingShakerResponseHolder[0] = inputShakerResponse;
        }
    }

    /**
     * Splits the response's users into suggested and discover groups. Null users and the current
     * user are dropped, and each user is kept once per group in the order of the sorted shakers.
     * Each non-empty group is preceded by a Header with its localized title, suggested first, e.g.
     * two suggested users and one discover user give header, user, user, header, user.
     */
    private synchronized ArrayList<ShakerResultItem> getShakerResultList(ShakerResponse shakerResponse) {
        Logger.d(TAG, "getShakerResultList() called with: shakerResponse = [" + shakerResponse + "]");
        // stage 1: filter unique users
        ArrayList<User> suggestedList = new ArrayList<>();
        ArrayList<User> discoverList = new ArrayList<>();

        // get user list from shakers list in response
        List<Shaker> inputShakers = shakerResponse.getShakers();
        if (ListUtils.isListNotEmpty(inputShakers)) {
            int size = inputShakers.size();
            for (int i = 0; i < size; i++) {
                Shaker shaker = inputShakers.get(i);
                // don't add "me" in the list
                User user = shaker.getUser();
                if (user != null && !user.equals(currentUser)) {
                    if (shaker.isSuggested()) {
                        // avoid duplicate user is suggested list
                        if (!suggestedList.contains(user)) {
                            suggestedList.add(user);
                        }
                    } else {
                        // avoid duplicate user if discover list
                        if (!discoverList.contains(user)) {
                            discoverList.add(user);
                        }
                    }
                }
            }
        }

        // stage 2: prepare another list which contains extra data (header, user)
        ArrayList<ShakerResultItem> shakerResultItemList = new ArrayList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    // An empty group adds no header, so when no other users shook the result is an
                    // empty list.
                    if (ListUtils.isListNotEmpty(suggestedList)) {
                        Header header = new Header(ResourceHelper.getStringById(R.string.shake_result_suggested_title));
                        shakerResultItemList.add(header);
                        shakerResultItemList.addAll(suggestedList);
                    }
                    if (ListUtils.isListNotEmpty(discoverList)) {
                        Header header = new Header(ResourceHelper.getStringById(R.string.shake_result_discover_title));
                        shakerResultItemList.add(header);
                        shakerResultItemList.addAll(discoverList);
                    }
                }
            });
        }

        return shakerResultItemList;
    }

    /**
     * Acts only when both fields are set, so a second call after completion, disposal or error
     * does nothing.
     */
    @Override
    public synchronized void disconnect() {
        Logger.d(TAG, "disconnect() called");
        if (databaseReferenceChannel != null && valueEventListener != null) {
            databaseReferenceChannel.removeEventListener(valueEventListener);
            databaseReferenceChannel = null;
            valueEventListener = null;
        }
    }
}
