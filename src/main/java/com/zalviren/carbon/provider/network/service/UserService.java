/*
 * Declares the Retrofit calls for account creation, sign-in, tokens, sign-out and the user's
 * profile and terms. Calls that send credentials or tokens post a request body. Profile reads and
 * writes go either to the fixed users/me route or to users/{user_id}. Each Observable sends its
 * request only when subscribed, and once for each subscription.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.request.ContinueRequest;
import com.zalviren.carbon.model.request.CreateUserRequest;
import com.zalviren.carbon.model.request.CustomTokenRequest;
import com.zalviren.carbon.model.request.ForgotPasswordRequest;
import com.zalviren.carbon.model.request.LoginRequest;
import com.zalviren.carbon.model.request.SSOTokenRequest;
import com.zalviren.carbon.model.request.TermsUserVersionRequest;
import com.zalviren.carbon.model.request.UpdateUserRequest;
import com.zalviren.carbon.model.response.BaseResponse;
import com.zalviren.carbon.model.response.BaseUserResponse;
import com.zalviren.carbon.model.response.ContinueResponse;
import com.zalviren.carbon.model.response.CustomTokenResponse;
import com.zalviren.carbon.model.response.TermsVersionResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Sign-up, sign-in and the user's own profile and account.
 */
public interface UserService {

    /**
     * POST to the bare users route; the same path with an id appended serves getUser, updateUser
     * and deleteUser.
     */
    @POST(Routes.USERS)
    Observable<BaseUserResponse> createUser(@Body CreateUserRequest request);

    @POST(Routes.USER_LOGIN)
    Observable<BaseUserResponse> login(@Body LoginRequest request);

    @POST(Routes.USER_CONTINUE)
    Observable<ContinueResponse> continueUser(@Body ContinueRequest request);

    /**
     * Both token routes answer with CustomTokenResponse, so callers handle the two sign-in paths
     * with one response type.
     */
    @POST(Routes.AUTH_CUSTOM_TOKEN)
    Observable<CustomTokenResponse> getCustomToken(@Body CustomTokenRequest request);

    @POST(Routes.AUTH_SSO_TOKEN)
    Observable<CustomTokenResponse> getSSOToken(@Body SSOTokenRequest request);

    /**
     * Takes no parameters because the route is the fixed path users/me.
     */
    @GET(Routes.USER_ME)
    Observable<BaseUserResponse> getMyself();

    /**
     * getUser, updateUser and deleteUser share Routes.USER and differ only in the HTTP method and
     * the body.
     */
    @GET(Routes.USER)
    Observable<BaseUserResponse> getUser(@Path("user_id") long userId);

    @PUT(Routes.USER)
    Observable<BaseUserResponse> updateUser(@Path("user_id") long userId, @Body UpdateUserRequest request);

    @DELETE(Routes.USER)
    Observable<BaseResponse> deleteUser(@Path("user_id") long userId);

    /**
     * logout sends no body and binds no path value.
     */
    @POST(Routes.USER_LOGOUT)
    Observable<BaseResponse> logout();

    @POST(Routes.USER_PASSWORD_RESET)
    Observable<BaseResponse> forgotPassword(@Body ForgotPasswordRequest request);

    /**
     * GET and POST share one route: the first reads the current terms version, the second records
     * the version sent in the body.
     */
    @GET(Routes.USER_TERMS)
    Observable<TermsVersionResponse> getUserTermsVersion();

    @POST(Routes.USER_TERMS)
    Observable<BaseResponse> setUserTermsVersion(@Body TermsUserVersionRequest request);
}
