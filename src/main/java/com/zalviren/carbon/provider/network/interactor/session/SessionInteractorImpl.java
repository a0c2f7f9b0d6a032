/*
 * Sends session actions (join or leave, note, rating, reminder, watch-on-desktop link) to the
 * session web service and reconciles each reply with the Session stored in Realm. Every call first
 * waits for the SessionService from the injected Single and then issues its request. Except for
 * the desktop link, the reply's SessionExchange is passed to handleSessionExchange, which loads
 * the session by id, stores the new exchange and emits the session. Join and reminder replies then
 * go through SessionHelper to adjust the session's reminder alarm. Rating replies may replace the
 * stored session with the server's snapshot.
 */
package com.zalviren.carbon.provider.network.interactor.session;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.ConflictedSession;
import com.zalviren.carbon.model.entity.ConflictedSessionHolder;
import com.zalviren.carbon.model.entity.RatingDetailItem;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.zalviren.carbon.model.request.BaseNoteRequest;
import com.zalviren.carbon.model.request.BaseRateRequest;
import com.zalviren.carbon.model.request.BaseReminderRequest;
import com.zalviren.carbon.model.request.JoinSessionRequest;
import com.zalviren.carbon.model.request.WatchOnDesktopReq;
import com.zalviren.carbon.provider.enums.ReminderOption;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.service.SessionService;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.realm.Realm;

import java.util.ArrayList;

public class SessionInteractorImpl implements SessionInteractor {

    /**
     * Deferred source of the service; each method flatMaps on it, so no web call is made until the
     * returned Single or Completable is subscribed.
     */
    private Single<SessionService> sessionServiceSingle;

    public SessionInteractorImpl(Single<SessionService> sessionServiceSingle) {
        this.sessionServiceSingle = sessionServiceSingle;
    }

    @Override
    public Single<Session> updateJoinStatus(long eventId, long roomId, long sessionId, boolean attend,
                                            @Nullable Integer reminderTime) {
        // The request is built before subscription. A reminder is attached only when joining and a
        // time was chosen, so leaving never sends one.
        JoinSessionRequest joinSessionRequest = new JoinSessionRequest();
        // param must
        joinSessionRequest.setJoined(attend);
        // param optional
        // the selected minutes are sent as seconds
        if (attend && reminderTime != null) {
            // Any option other than NO_REMINDER is in minutes and is multiplied by 60, e.g. 15
            // becomes 900 seconds; the NO_REMINDER value itself is passed through unchanged.
            if (reminderTime != ReminderOption.NO_REMINDER.getValue()) {
                // convert the minutes to seconds
                joinSessionRequest.setReminderTime(reminderTime * 60);
            } else {
                joinSessionRequest.setReminderTime(reminderTime);
            }
        }

        // do web service operation
        return sessionServiceSingle.flatMap(sessionService ->
                        sessionService.updateJoinStatus(eventId, roomId, sessionId, joinSessionRequest).singleOrError())
                .flatMap(baseJoinResponse ->
                        handleSessionExchange(sessionId, baseJoinResponse.getSessionExchange())
                                .flatMap(session -> {
                                    // The session here already carries the reply's exchange,
                                    // because handleSessionExchange stores it before the return
                                    // code is read, so even a refused or conflicting reply leaves
                                    // that exchange in Realm.
                                    int retCode = baseJoinResponse.getRetCode();
                                    // Codes 4702 and 2705 take the refused branch at the bottom,
                                    // which fails with the session attached; any other code except
                                    // 2707 counts as success.
                                    if (retCode != 4702 && retCode != 2705) {
                                        if (retCode == 2707) {
                                            // cannot join as it conflicts in time with other sessions
                                            ArrayList<ConflictedSession> sessions = baseJoinResponse.getConflictedSessions();
                                            // A null conflict list is replaced by an empty one, so
                                            // the ConflictedSessionHolder handed to the caller
                                            // never holds null.
                                            if (sessions == null) {
                                                sessions = new ArrayList<>();
                                            }
                                            return Single.error(new OnPurposeException(baseJoinResponse.getRetTitle(),
                                                            baseJoinResponse.getRetMessage(), new ConflictedSessionHolder(sessions)));
                                        } else {
                                            // get attendee id from response
                                            SessionExchange sessionExchange = session.getSessionExchange();
                                            // Without an exchange there is no attendee id, so the
                                            // attendee set and Realm are left as
                                            // handleSessionExchange wrote them.
                                            if (sessionExchange != null) {
                                                long attendeeId = sessionExchange.getAttendeeId();

                                                // maintains locally realm state
                                                if (attend) {
                                                    // Joining adds this attendee id to the session and
                                                    // leaving removes it, so the stored record matches
                                                    // the new status before it is written back.
                                                    session.addAttendeeId(attendeeId);
                                                } else {
                                                    session.removeAttendeeId(attendeeId);
                                                }

                                                // update realm with attendee (set/remove) after updating new status (join/leave)
                                                RealmInteractorImpl.copyToRealmOrUpdateSync(session);
                                            }
                                        }
                                        // Only successful codes reach here; the error branches
                                        // skip the following flatMap, so the reminder alarm is
                                        // handled only on success.
                                        return Single.just(session);
                                    } else {
                                        // the join was refused by the server
                                        return Single.error(new OnPurposeException(baseJoinResponse.getRetTitle(),
                                                baseJoinResponse.getRetMessage(), session));
                                    }
                                })
                                .flatMap(session -> SessionHelper
                                        // handle the reminder alarm for this session
                                        .handleSessionReminder(session, baseJoinResponse.getSessionExchange(), false)
                                        .toSingleDefault(session))
                );
    }

    @Override
    public Single<Session> updateNote(long eventId, long roomId, long sessionId, String note) {
        // The note is sent as given; the reply's exchange is then merged into the stored session,
        // and that session is what the caller receives.
        BaseNoteRequest baseNoteRequest = new BaseNoteRequest();
        baseNoteRequest.setNote(note);

        // do web service operation
        return sessionServiceSingle.flatMap(sessionService ->
                        sessionService.updateNote(eventId, roomId, sessionId, baseNoteRequest).singleOrError())
                .flatMap(response ->
                        handleSessionExchange(sessionId, response.getSessionExchange()));
    }

    @Override
    public Single<Session> updateRate(long eventId, long roomId, long sessionId, RatingDetailItem rateItem) {
        BaseRateRequest baseRateRequest = new BaseRateRequest();
        // The rating is narrowed to int by the cast, so a fractional value such as 4.7 is
        // truncated to 4.
        baseRateRequest.setRating(((int) rateItem.getUserRating()));
        baseRateRequest.setReview(rateItem.getUserReview());
        baseRateRequest.setRatingAnonymous(rateItem.isRateAnonymously());

        // do web service operation
        return sessionServiceSingle.flatMap(sessionService ->
                        sessionService.updateRating(eventId, roomId, sessionId, baseRateRequest).singleOrError())
                .flatMap(response ->
                        handleSessionExchange(sessionId, response.getSessionExchange())
                                .flatMap(session -> {
                                    // get and return the snapshot of session object from response
                                    // to maintain realm state
                                    Session sessionResponse = response.getSession();
                                    // When the reply includes a full session, that snapshot gets
                                    // the reply's exchange and is saved asynchronously, and the
                                    // result of that save is returned. Otherwise the session from
                                    // handleSessionExchange is returned.
                                    if (sessionResponse != null) {
                                        sessionResponse.setSessionExchange(response.getSessionExchange());
                                        return RealmInteractorImpl.copyToRealmOrUpdateAsync(sessionResponse);
                                    } else {
                                        return Single.just(session);
                                    }
                                }));
    }

    /**
     * Unlike updateJoinStatus, there is no return-code check here, and the reminder helper is
     * called with true where the join passes false.
     */
    @Override
    public Single<Session> updateReminder(long eventId, long roomId, long sessionId, int reminderTimeInMinutes) {
        BaseReminderRequest baseReminderRequest;
        // Same minutes-to-seconds rule as a join reminder, e.g. 30 minutes are sent as 1800
        // seconds, while NO_REMINDER is sent as its own value.
        if (reminderTimeInMinutes != ReminderOption.NO_REMINDER.getValue()) {
            // convert minutes to seconds
            baseReminderRequest = new BaseReminderRequest(reminderTimeInMinutes * 60);
        } else {
            baseReminderRequest = new BaseReminderRequest(reminderTimeInMinutes);
        }

        // do web service operation
        return sessionServiceSingle.flatMap(sessionService ->
                        sessionService.updateReminder(eventId, roomId, sessionId, baseReminderRequest).singleOrError())
                .flatMap(response ->
                        handleSessionExchange(sessionId, response.getSessionExchange())
                                .flatMap(session -> SessionHelper
                                        // handle the reminder alarm for this session
                                        .handleSessionReminder(session, response.getSessionExchange(), true)
                                        .toSingleDefault(session))
                );
    }

    @Override
    public Completable sendWatchOnDesktopLink(long eventId, long roomId, long sessionId, String url) {
       // The device's current timezone id travels with the link. ignoreElement discards the reply
       // body, so the caller only learns success or failure.
       WatchOnDesktopReq watchOnDesktopReq = new WatchOnDesktopReq(url, DateHelper.getCurrentTimezoneId());

       return sessionServiceSingle.flatMap(sessionService -> sessionService.sendWatchOnDesktopLink(eventId, roomId, sessionId, watchOnDesktopReq).singleOrError())
               .ignoreElement();
    }


    /**
     * Loads the session by id inside a Realm that try-with-resources closes on every path. A
     * non-null exchange replaces the stored one and the session is written back synchronously
     * before it is emitted; a null exchange emits the stored session unchanged. If no session has
     * that id, the Single fails with a NullPointerException naming the id, and every caller's
     * chain stops there.
     */
    private Single<Session> handleSessionExchange(long sessionId, SessionExchange sessionExchange) {
        return Single.create((SingleOnSubscribe<Session>) emitter -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                // get certain/updated session object from realm
                Session session = RealmInteractorImpl.getAndCopyFromRealmById(
                        realm, Session.class, sessionId);
                if (session != null) {
                    if (sessionExchange != null) {
                        // update session exchange with any fetched status if any
                        session.setSessionExchange(sessionExchange);

                        RealmInteractorImpl.copyToRealmOrUpdateSync(session);
                    }

                    emitter.onSuccess(session);
                    return;
                }
            }
            emitter.onError(new NullPointerException("session is null with id: " + sessionId));
        });
    }

}
