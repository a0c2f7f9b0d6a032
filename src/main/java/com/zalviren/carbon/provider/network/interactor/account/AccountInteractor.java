package com.zalviren.carbon.provider.network.interactor.account;

import com.zalviren.carbon.model.entity.Account;

import io.reactivex.Single;

import java.util.List;

/**
 * The user's social accounts. Each call gives all of them as the backend keeps them afterwards.
 */
public interface AccountInteractor {

    Single<List<Account>> getAccounts();

    Single<List<Account>> addAccount(Account account);

    Single<List<Account>> updateAccount(Account account);

    Single<List<Account>> removeAccount(Account account);
}
