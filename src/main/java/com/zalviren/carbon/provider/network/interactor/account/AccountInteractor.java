package com.zalviren.carbon.provider.network.interactor.account;

import com.zalviren.carbon.model.entity.Account;

import io.reactivex.Single;

import java.util.List;

/**
 * The user's social accounts.
 */
public interface AccountInteractor {

    Single<List<Account>> getAccounts();
}
