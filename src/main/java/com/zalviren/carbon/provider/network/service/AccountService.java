package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.response.AccountListResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * The social accounts of the user.
 */
public interface AccountService {

    @GET(Routes.USER_ACCOUNTS)
    Observable<AccountListResponse> getAccounts();
}
