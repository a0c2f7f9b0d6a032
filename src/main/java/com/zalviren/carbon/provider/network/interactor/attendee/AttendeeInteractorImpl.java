package com.zalviren.carbon.provider.network.interactor.attendee;

import com.zalviren.carbon.model.request.ContactRequest;
import com.zalviren.carbon.provider.network.service.AttendeeService;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Sends a message to an attendee through the backend, which mails it on; only success or failure
 * comes back.
 */
public class AttendeeInteractorImpl implements AttendeeInteractor {

    private final Single<AttendeeService> attendeeServiceSingle;

    public AttendeeInteractorImpl(Single<AttendeeService> attendeeServiceSingle) {
        this.attendeeServiceSingle = attendeeServiceSingle;
    }

    @Override
    public Completable contact(long eventId, long attendeeId, String message) {
        ContactRequest request = new ContactRequest();
        request.setMessage(message);
        return attendeeServiceSingle.flatMap(service -> service.contact(eventId, attendeeId, request).singleOrError())
                .ignoreElement();
    }
}
