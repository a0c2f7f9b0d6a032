/*
 * Sends meeting offers, replies and cancellations to a meeting service and keeps the locally held
 * connections and meetings in step with them. All realtime paths sit under the database's
 * "user_dependent" branch. When listeners are requested, the constructor watches the current
 * user's "meeting" node, and each change refreshes connections through the connection interactor,
 * either one connection or all of them. Accepting a meeting reloads every connection. Cancelling
 * deletes the meeting from the default Realm after posting an update event with a copy of it. The
 * session user is read through getUser each time it is needed.
 */
package com.zalviren.carbon.provider.network.interactor.meeting;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.model.event.UpdateMeetingEvent;
import com.zalviren.carbon.model.request.MeetingOfferRequest;
import com.zalviren.carbon.model.request.MeetingRespondRequest;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.service.MeetingService;
import com.google.firebase.database.DatabaseReference;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.view.base.BasePresenterImpl;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.realm.Realm;

import java.util.List;

public class MeetingInteractorImpl implements MeetingInteractor {
    private final Single<MeetingService> meetingServiceSingle;
    private final DatabaseReference databaseReference;

    final ConnectionInteractor connectionInteractor;

    public MeetingInteractorImpl(Single<MeetingService> meetingServiceSingle, ConnectionInteractor connectionInteractor, RealTimeManager realTimeManager) {
        // Passes false, so objects built this way never subscribe to realtime meeting changes.
        this(meetingServiceSingle, connectionInteractor, realTimeManager, false);
    }

    public MeetingInteractorImpl(Single<MeetingService> meetingServiceSingle,
                                 ConnectionInteractor connectionInteractor,
                                 RealTimeManager realTimeManager,
                                 boolean initListeners) {
        this.meetingServiceSingle = meetingServiceSingle;
        this.connectionInteractor = connectionInteractor;
        this.databaseReference = realTimeManager.getDatabaseReference().child("user_dependent");
        if (initListeners) {
            // initChangeListeners calls user.getId() without a null check, so a session user must
            // exist whenever initListeners is true.
            initChangeListeners();
        }
    }

    private void initChangeListeners() {
        // listen for meeting changes
        final User user = getUser();
        // Registers two callbacks on the user's meeting node. The first reloads all connections,
        // and the second tries to refresh only the other participant's connection. The returned
        // Completable is subscribed here, so the registration stays active for the life of the
        // process and is not tied to this object.
        RealTimeManager.addItemChangeListenersCompletable(databaseReference.child(String.valueOf(user.getId()))
                        .child("meeting"),
                Meeting.class,
                RealTime.class,
                new OnAsyncGetter<Completable, RealTime>() {
                    @Override
                    public Completable onGet(final RealTime realTime) {
                        // Ignores the realtime payload and reloads every connection.
                        return connectionInteractor.getConnections()
                                .ignoreElement();
                    }
                },
                new OnAsyncGetter<Completable, RealTime>() {
                    @Override
                    public Completable onGet(final RealTime realTime) {
                        // Looks up the changed meeting locally to find the other participant. For
                        // current user 5 and a meeting with source 5 and target 9, the target
                        // differs from the user, so only connection 9 is refreshed. If both ids
                        // equal the user's id, if no user is signed in, or if the meeting is not
                        // stored locally, the value stays -1 or is never set, and control falls
                        // through to the full reload below.
                        try (Realm realm = Realm.getDefaultInstance()) {
                            Meeting meeting = RealmInteractorImpl.getAndCopyFromRealmById(realm, Meeting.class, realTime.getId());
                            if (meeting != null) {
                                User user = getUser();
                                if (user != null) {
                                    long updatableUserId = -1;
                                    if (meeting.getTargetId() != user.getId()) {
                                        updatableUserId = meeting.getTargetId();
                                    } else if (meeting.getSourceId() != user.getId()) {
                                        updatableUserId = meeting.getSourceId();
                                    }
                                    if (updatableUserId > -1) {
                                        // update only one user's connection
                                        return connectionInteractor.getConnection(updatableUserId).ignoreElement();
                                    }
                                }
                            }
                        }

                        // update all
                        return connectionInteractor.getConnections().flatMap(connections -> Single.create((SingleOnSubscribe<Meeting>) emitter -> {
                            // build like a real Meeting
                            Meeting realMeeting = new Meeting();
                            realMeeting.setId(realTime.getId());
                            // search for this item in connections
                            for (int c = 0, cSize = connections.size(); c < cSize; c++) {
                                Connection connection = connections.get(c);
                                List<Meeting> meetings = connection.getMeetings();
                                int meetingPosition = ListUtils.findItemPosition(meetings, realMeeting);
                                if (meetingPosition != -1) {
                                    // return real meeting with all details
                                    emitter.onSuccess(meetings.get(meetingPosition));
                                    return;
                                }
                            }
                            // if reach here, nothing was found to update
                            emitter.onError(new RuntimeException("meeting could not be found to update"));
                        })).ignoreElement();
                    }
                },
                getUser(),
                false,
                false
        ).subscribe(new FrameCompletableObserver());
    }

    /**
     * Reads the session user fresh on every call, so the result can differ between calls and can
     * be null, which the second realtime callback checks for.
     */
    final User getUser() {
        return SessionManager.getCurrentUser();
    }

    @Override
    public Completable proposeMeeting(long targetId, String conversationId, String name, long startTime, long duration, String location, String timezone) {
        MeetingOfferRequest meetingOfferRequest = new MeetingOfferRequest();
        meetingOfferRequest.setTargetId(targetId);
        meetingOfferRequest.setConversationId(conversationId);
        meetingOfferRequest.setName(name);
        meetingOfferRequest.setStartTime(startTime);
        meetingOfferRequest.setDuration(duration);
        meetingOfferRequest.setLocation(location);
        meetingOfferRequest.setTimezone(timezone);
        // The offer response is ignored. The Completable finishes as soon as the service answers,
        // and nothing is stored locally.
        return meetingServiceSingle.flatMap(meetingService ->
                meetingService.offerMeeting(meetingOfferRequest).singleOrError()).flatMapCompletable(offerMeetingResponse -> Completable.complete());
    }

    @Override
    public Completable respondMeeting(long meetingId, boolean accept) {
        MeetingRespondRequest meetingRespondRequest = new MeetingRespondRequest();
        meetingRespondRequest.setMeetingId(meetingId);
        meetingRespondRequest.setAccept(accept);
        return meetingServiceSingle.flatMap(meetingService -> meetingService.respondMeeting(meetingRespondRequest).singleOrError()).flatMapCompletable(baseResponse -> {
            // Only an acceptance reloads connections, waiting for the reload to finish before
            // completing. A refusal completes at once without touching local data.
            if (accept) {
                return connectionInteractor.getConnections().flatMapCompletable(connections -> Completable.complete());
            }
            return Completable.complete();
        });
    }

    @Override
    public Completable cancelMeeting(long meetingId) {
        // The local cleanup runs only after the server confirms the cancellation. A service error
        // skips it and reaches the subscriber.
        return meetingServiceSingle.flatMap(meetingService -> meetingService.cancelMeeting(meetingId).singleOrError()).flatMapCompletable(baseResponse -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(@NonNull Realm realm) {
                        final Meeting meeting = realm.where(Meeting.class).equalTo("id", meetingId).findFirst();
                        if (meeting != null) {
                            // copy for callbacks
                            Meeting meetingCopy = RealmInteractorImpl.copyObjectProperties(realm, meeting);
                            if (meetingCopy != null) {
                                UpdateMeetingEvent event = new UpdateMeetingEvent(meetingCopy, true);
                                BasePresenterImpl.getEventBusManager().post(event);
                            }

                            // remove meeting
                            RealmInteractorImpl.deleteCascade(realm, meeting);
                        }
                    }
                });
            }
            // Completes even when no local meeting matched the id, so a cancel for a meeting that
            // is not stored locally still succeeds.
            return Completable.complete();
        });
    }
}
