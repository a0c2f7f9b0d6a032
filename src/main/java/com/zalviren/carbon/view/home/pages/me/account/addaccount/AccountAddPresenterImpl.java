package com.zalviren.carbon.view.home.pages.me.account.addaccount;

import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The account types AccountHelper names, and the new account of one of them, added at the
 * backend; the account lists show it, as the stored user's accounts change.
 */
public class AccountAddPresenterImpl extends BaseListFragmentPresenterImpl<Integer, AccountAddView> implements AccountAddPresenter {

    private final AccountInteractor accountInteractor;

    public AccountAddPresenterImpl(AccountInteractor accountInteractor) {
        this.accountInteractor = accountInteractor;
    }

    /**
     * An empty name matches every type.
     */
    @Override
    public void initItemList() {
        super.initItemList();
        view.fillItemList(new ArrayList<>(Arrays.asList(AccountHelper.getTypeIdsByTypeName(""))));
    }

    @Override
    public void addAccount(int typeId, String detail) {
        Account account = new Account();
        account.setTypeId(typeId);
        account.setDetail(detail);
        addDisposable(accountInteractor.addAccount(account)
                .subscribeWith(new WorkerDisposableSingleObserver<List<Account>>(view, false)));
    }
}
