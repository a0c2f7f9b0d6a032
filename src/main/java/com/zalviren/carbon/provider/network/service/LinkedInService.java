/*
 * Retrofit calls to LinkedIn whose addresses come entirely from the @Url argument, which replaces
 * the client's base URL for that call.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.response.AccessTokenResponse;
import com.zalviren.carbon.model.response.LinkedInEmailResponse;
import com.zalviren.carbon.model.response.LinkedInUserResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * LinkedIn's OAuth and profile API, called with full URLs (not the app's backend).
 */
public interface LinkedInService {

    /**
     * The token request is a POST with no body, so any parameters it needs must already be in the
     * url.
     */
    @POST
    Observable<AccessTokenResponse> getAccessToken(@Url String url);

    @GET
    Observable<LinkedInUserResponse> getProfile(@Url String url);

    @GET
    Observable<LinkedInEmailResponse> getUserEmail(@Url String url);
}
