/*
 * Declares one Retrofit POST that sends a ZoomJwtReq and answers with a ZoomJwtResponse.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.request.ZoomJwtReq;
import com.zalviren.carbon.model.response.ZoomJwtResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Tokens for joining an event's Zoom meetings.
 */
public interface ZoomConfigService {

    @POST(Routes.ZOOM_JWT)
    Observable<ZoomJwtResponse> getJwt(@Body ZoomJwtReq request);
}
