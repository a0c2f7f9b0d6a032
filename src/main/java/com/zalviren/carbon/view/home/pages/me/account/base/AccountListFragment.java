package com.zalviren.carbon.view.home.pages.me.account.base;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountSubComponent;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The account list page. Its Builder carries what its callers pass; initDagger injects it from its
 * subcomponent.
 */
public class AccountListFragment extends BaseFragment<AccountListView, AccountListPresenter> implements AccountListView {

    @Inject
    protected AccountListPresenter presenter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        getAccountSubComponent().inject(this);
    }

    protected AccountSubComponent getAccountSubComponent() {
        return HomeActivity.getHomeControllerComponent()
                .createMeSubComponent(new MeModule())
                .createAccountSubComponent(new AccountModule());
    }

    @Override
    protected AccountListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected AccountListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, AccountListFragment> {

        @Override
        protected Class<AccountListFragment> initClass() {
            return AccountListFragment.class;
        }
    }
}
