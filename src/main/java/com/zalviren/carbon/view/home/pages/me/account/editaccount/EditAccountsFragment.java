package com.zalviren.carbon.view.home.pages.me.account.editaccount;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;
import com.drarerex.frame.view.fragment.BaseFragmentView;

import javax.inject.Inject;

/**
 * The edit accounts page. Its Builder carries what its callers pass; initDagger injects it from
 * its subcomponent.
 */
public class EditAccountsFragment extends BaseFragment<BaseFragmentView, BaseFragmentPresenter<BaseFragmentView>> implements BaseFragmentView {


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
    protected BaseFragmentPresenter<BaseFragmentView> initPresenter() {
        return null;
    }

    @Override
    protected BaseFragmentView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, EditAccountsFragment> {

        @Override
        protected Class<EditAccountsFragment> initClass() {
            return EditAccountsFragment.class;
        }
    }
}
