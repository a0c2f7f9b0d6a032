/*
 * Retrofit routes for events and what hangs off them. Most routes are keyed by event_id, with
 * component_id and announcement_id added for nested resources. Subscription uses one route, with
 * POST to subscribe and DELETE to unsubscribe. Reviews take their event as a query parameter, and
 * shake rooms are requested by body alone, with no event in the path.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.request.ReviewRequest;
import com.zalviren.carbon.model.request.RoomRequest;
import com.zalviren.carbon.model.response.AnnouncementResponse;
import com.zalviren.carbon.model.response.BadgeListResponse;
import com.zalviren.carbon.model.response.BaseResponse;
import com.zalviren.carbon.model.response.ComponentListResponse;
import com.zalviren.carbon.model.response.ComponentResponse;
import com.zalviren.carbon.model.response.EventListResponse;
import com.zalviren.carbon.model.response.EventResponse;
import com.zalviren.carbon.model.response.RefreshResponse;
import com.zalviren.carbon.model.response.RoomResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Events the user attends with their components and members, the event's state checks, app
 * reviews and shake rooms.
 */
public interface EventService {

    @GET(Routes.EVENTS)
    Observable<EventListResponse> getMyEvents();

    @GET(Routes.EVENT)
    Observable<EventResponse> getEvent(@Path("event_id") long eventId);

    @GET(Routes.EVENT_COMPONENTS)
    Observable<ComponentListResponse> getComponents(@Path("event_id") long eventId);

    @GET(Routes.EVENT_COMPONENT)
    Observable<ComponentResponse> getComponent(@Path("event_id") long eventId, @Path("component_id") long componentId);

    @GET(Routes.EVENT_BADGES)
    Observable<BadgeListResponse> getBadges(@Path("event_id") long eventId);

    @GET(Routes.EVENT_MY_BADGES)
    Observable<BadgeListResponse> getMyBadges(@Path("event_id") long eventId);

    @GET(Routes.EVENT_REFRESH)
    Observable<RefreshResponse> checkHardRefresh(@Path("event_id") long eventId);

    /**
     * POST and DELETE on the same EVENT_SUBSCRIPTION route subscribe and unsubscribe, and both
     * answer with a bare BaseResponse.
     */
    @POST(Routes.EVENT_SUBSCRIPTION)
    Observable<BaseResponse> subscribe(@Path("event_id") long eventId);

    @DELETE(Routes.EVENT_SUBSCRIPTION)
    Observable<BaseResponse> unsubscribe(@Path("event_id") long eventId);

    /**
     * The announcement is addressed through its event and component, so all three ids are needed.
     */
    @GET(Routes.ANNOUNCEMENT)
    Observable<AnnouncementResponse> getAnnouncement(@Path("event_id") long eventId, @Path("component_id") long componentId,
                                                     @Path("announcement_id") long announcementId);

    /**
     * eventId is a boxed Long so it can be null, and Retrofit leaves a null query parameter out of
     * the URL, so a review can be sent without an event. trigger and submitTime are also sent as
     * query parameters, while the review itself is the body.
     */
    @POST(Routes.REVIEWS)
    Observable<BaseResponse> sendReview(@Body ReviewRequest request, @Query("event_id") Long eventId,
                                        @Query("trigger") String trigger, @Query("submit_time") long submitTime);

    /**
     * Despite the get prefix, this is a POST whose RoomRequest body describes the room wanted.
     */
    @POST(Routes.SHAKE_ROOMS)
    Observable<RoomResponse> getRoom(@Body RoomRequest request);
}
