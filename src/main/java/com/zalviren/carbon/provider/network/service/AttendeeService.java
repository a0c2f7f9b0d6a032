/*
 * Retrofit route for contacting one attendee of an event.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.request.ContactRequest;
import com.zalviren.carbon.model.response.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Messages to an event's attendees, signed up or not.
 */
public interface AttendeeService {

    /**
     * event_id and attendee_id fill the route's placeholders, and the ContactRequest is serialized
     * as the POST body.
     */
    @POST(Routes.ATTENDEE_CONTACT)
    Observable<BaseResponse> contact(@Path("event_id") long eventId, @Path("attendee_id") long attendeeId,
                                     @Body ContactRequest request);
}
