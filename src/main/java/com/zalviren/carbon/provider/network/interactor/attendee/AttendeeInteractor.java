package com.zalviren.carbon.provider.network.interactor.attendee;

import io.reactivex.Completable;

/**
 * Messages to an event's attendees.
 */
public interface AttendeeInteractor {

    Completable contact(long eventId, long attendeeId, String message);
}
