/*
 * Each call sends one request through the account interactor and adds its subscription to the
 * presenter's disposables. The List<Account> each request returns is not read here; the observer
 * only does the base worker handling for the view.
 */
package com.zalviren.carbon.view.home.pages.me.account.updateaccount;

import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

import java.util.List;

/**
 * Changes the handle of one of the user's accounts, or removes it, at the backend; the account
 * list shows the outcome, as the stored user's accounts change.
 */
public class AccountUpdatePresenterImpl extends BaseFragmentPresenterImpl<AccountUpdateView> implements AccountUpdatePresenter {

    private final AccountInteractor accountInteractor;

    public AccountUpdatePresenterImpl(AccountInteractor accountInteractor) {
        this.accountInteractor = accountInteractor;
    }

    @Override
    public void updateAccount(Account account, String detail) {
        // A new Account carrying only the id, the type and the new detail is sent, so the passed
        // account, which the list shows, is left unchanged.
        Account changedAccount = new Account();
        changedAccount.setId(account.getId());
        changedAccount.setTypeId(account.getTypeId());
        changedAccount.setDetail(detail);
        addDisposable(accountInteractor.updateAccount(changedAccount)
                .subscribeWith(new WorkerDisposableSingleObserver<List<Account>>(view, false)));
    }

    @Override
    public void removeAccount(Account account) {
        addDisposable(accountInteractor.removeAccount(account)
                .subscribeWith(new WorkerDisposableSingleObserver<List<Account>>(view, false)));
    }
}
