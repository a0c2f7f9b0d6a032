/*
 * Retrofit routes for the user's linked accounts. Every call, including removal, answers with an
 * AccountListResponse, so callers can replace their whole list after each change.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.model.response.AccountListResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The social accounts of the user. Adding, changing and removing one answers with all of them.
 */
public interface AccountService {

    @GET(Routes.USER_ACCOUNTS)
    Observable<AccountListResponse> getAccounts();

    @POST(Routes.USER_ACCOUNTS)
    Observable<AccountListResponse> addAccount(@Body Account account);

    /**
     * account_id fills the placeholder in Routes.USER_ACCOUNT. The same route serves update and
     * removal, which are told apart only by PUT versus DELETE.
     */
    @PUT(Routes.USER_ACCOUNT)
    Observable<AccountListResponse> updateAccount(@Path("account_id") long accountId, @Body Account account);

    @DELETE(Routes.USER_ACCOUNT)
    Observable<AccountListResponse> removeAccount(@Path("account_id") long accountId);
}
