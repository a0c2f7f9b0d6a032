/*
 * Retrofit routes for meetings between connections. Each route answers with a bare BaseResponse.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.request.MeetingOfferRequest;
import com.zalviren.carbon.model.request.MeetingRespondRequest;
import com.zalviren.carbon.model.response.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Meetings between connections: offer, answer and cancel.
 */
public interface MeetingService {

    @POST(Routes.MEETINGS)
    Observable<BaseResponse> offerMeeting(@Body MeetingOfferRequest request);

    /**
     * Responses go to a fixed route, so the meeting and the accept choice travel in
     * MeetingRespondRequest, unlike cancelMeeting, which puts meeting_id in the path.
     */
    @POST(Routes.MEETING_RESPOND)
    Observable<BaseResponse> respondMeeting(@Body MeetingRespondRequest request);

    @DELETE(Routes.MEETING)
    Observable<BaseResponse> cancelMeeting(@Path("meeting_id") long meetingId);
}
