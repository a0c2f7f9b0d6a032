/*
 * Declares meeting actions as RxJava Completables, which signal only success or failure, so
 * callers get no meeting data back.
 */
package com.zalviren.carbon.provider.network.interactor.meeting;

import io.reactivex.Completable;

/**
 * Meetings between connections.
 */
public interface MeetingInteractor {

    Completable proposeMeeting(long targetId, String conversationId, String name, long startTime, long duration,
                               String location, String timezone);

    Completable respondMeeting(long meetingId, boolean accept);

    Completable cancelMeeting(long meetingId);
}
