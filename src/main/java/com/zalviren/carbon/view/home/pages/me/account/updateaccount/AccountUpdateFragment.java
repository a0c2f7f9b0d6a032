/*
 * Extends the account list page with a second presenter for changes. A tap opens an
 * AccountDialogBuilder for the tapped account, pre-filled from its detail. Save passes the checked
 * handle to updateAccount, the negative button calls removeAccount, and Cancel only logs. The
 * update presenter is attached in onViewCreated and detached in onDestroyView, beside the
 * inherited list presenter.
 */
package com.zalviren.carbon.view.home.pages.me.account.updateaccount;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountDialogBuilder;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListFragment;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The account update page: the account list page whose tap asks for the account's new handle,
 * with its removal as the dialog's other answer.
 */
public class AccountUpdateFragment extends AccountListFragment implements AccountUpdateView {

    @Inject
    protected AccountUpdatePresenter accountUpdatePresenter;

    /**
     * Injected as an AccountUpdateFragment only, which sets the inherited presenter as well.
     */
    @Override
    protected void initDagger() {
        getAccountSubComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached after the base setup, and it shares the page's compositeDisposable.
        accountUpdatePresenter.attachView(this, compositeDisposable);
    }

    @Override
    protected void onAccountClicked(final Account account) {
        dialogManager.showDialog(new AccountDialogBuilder(this, account.getTypeId(), account.getDetail(),
                new OnAsyncSetter<String>() {
                    @Override
                    public void onStringResult(String realDetail) {
                        // The account captured at tap time supplies the id and type; realDetail is
                        // the handle already checked and converted by AccountHelper.
                        accountUpdatePresenter.updateAccount(account, realDetail);
                    }
                })
                .onNegativeText(R.string.account_remove)
                .onNegativeClickListener((dialog, which) -> accountUpdatePresenter.removeAccount(account)));
    }

    @Override
    public void onDestroyView() {
        // Detached before the base teardown, the reverse of the attach order in onViewCreated.
        accountUpdatePresenter.detachView(false);
        super.onDestroyView();
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, AccountUpdateFragment> {

        @Override
        protected Class<AccountUpdateFragment> initClass() {
            return AccountUpdateFragment.class;
        }
    }
}
