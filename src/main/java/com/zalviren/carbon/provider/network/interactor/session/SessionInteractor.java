/*
 * Declares session actions keyed by event, room and session id. Each update emits the changed
 * Session as a Single, while sending the desktop link only completes.
 */
package com.zalviren.carbon.provider.network.interactor.session;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.RatingDetailItem;
import com.zalviren.carbon.model.entity.Session;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Joining, notes, ratings and reminders of agenda sessions.
 */
public interface SessionInteractor {

    /**
     * reminderTime may be null, so attendance can be changed without setting a reminder.
     */
    Single<Session> updateJoinStatus(long eventId, long roomId, long sessionId, boolean attend,
                                     @Nullable Integer reminderTime);

    Single<Session> updateNote(long eventId, long roomId, long sessionId, String note);

    Single<Session> updateRate(long eventId, long roomId, long sessionId, RatingDetailItem rateItem);

    Single<Session> updateReminder(long eventId, long roomId, long sessionId, int reminderTimeInMinutes);

    /**
     * Only signals success or failure; url is the link to send.
     */
    Completable sendWatchOnDesktopLink(long eventId, long roomId, long sessionId, String url);
}
