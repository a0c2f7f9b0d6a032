package com.zalviren.carbon.view.home.pages.me.account.addaccount;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The account add page. Its Builder carries what its callers pass; initDagger injects it from its
 * subcomponent.
 */
public class AccountAddFragment extends BaseFragment<AccountAddView, AccountAddPresenter> implements AccountAddView {

    @Inject
    protected AccountAddPresenter presenter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        HomeActivity.getHomeControllerComponent()
                .createMeSubComponent(new MeModule())
                .createAccountSubComponent(new AccountModule())
                .inject(this);
    }

    @Override
    protected AccountAddPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected AccountAddView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, AccountAddFragment> {

        @Override
        protected Class<AccountAddFragment> initClass() {
            return AccountAddFragment.class;
        }
    }
}
