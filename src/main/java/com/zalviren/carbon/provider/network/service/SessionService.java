/*
 * Declares the Retrofit calls for a single agenda session. Every route is under Routes.SESSION, so
 * each method takes the event, component and session ids that fill its three placeholders, plus a
 * request body. The four state changes are PUTs that answer with session data, and the desktop
 * link is a POST. The Observables are cold, so a request is sent only when something subscribes,
 * and once for each subscription.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.request.BaseNoteRequest;
import com.zalviren.carbon.model.request.BaseRateRequest;
import com.zalviren.carbon.model.request.BaseReminderRequest;
import com.zalviren.carbon.model.request.JoinSessionRequest;
import com.zalviren.carbon.model.request.WatchOnDesktopReq;
import com.zalviren.carbon.model.response.BaseResponse;
import com.zalviren.carbon.model.response.JoinSessionResponse;
import com.zalviren.carbon.model.response.SessionExchangeResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Joining, notes, ratings and reminders of agenda sessions. Every caller passes the session's
 * component id as the second argument.
 */
public interface SessionService {

    /**
     * Answers with its own JoinSessionResponse, unlike the note, rating and reminder calls, which
     * share one response type.
     */
    @PUT(Routes.SESSION_JOIN)
    Observable<JoinSessionResponse> updateJoinStatus(@Path("event_id") long eventId, @Path("component_id") long componentId,
                                                     @Path("session_id") long sessionId, @Body JoinSessionRequest request);

    /**
     * The note, rating and reminder calls differ only in the route suffix and the body type, and
     * all three answer with SessionExchangeResponse.
     */
    @PUT(Routes.SESSION_NOTE)
    Observable<SessionExchangeResponse> updateNote(@Path("event_id") long eventId, @Path("component_id") long componentId,
                                                   @Path("session_id") long sessionId, @Body BaseNoteRequest request);

    @PUT(Routes.SESSION_RATING)
    Observable<SessionExchangeResponse> updateRating(@Path("event_id") long eventId, @Path("component_id") long componentId,
                                                     @Path("session_id") long sessionId, @Body BaseRateRequest request);

    @PUT(Routes.SESSION_REMINDER)
    Observable<SessionExchangeResponse> updateReminder(@Path("event_id") long eventId, @Path("component_id") long componentId,
                                                       @Path("session_id") long sessionId, @Body BaseReminderRequest request);

    /**
     * This is the only POST here, and it answers with just a BaseResponse, not updated session
     * data.
     */
    @POST(Routes.SESSION_WATCH_ON_DESKTOP)
    Observable<BaseResponse> sendWatchOnDesktopLink(@Path("event_id") long eventId, @Path("component_id") long componentId,
                                                    @Path("session_id") long sessionId, @Body WatchOnDesktopReq request);
}
