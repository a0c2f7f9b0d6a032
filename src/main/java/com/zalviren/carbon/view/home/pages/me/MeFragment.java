package com.zalviren.carbon.view.home.pages.me;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import javax.inject.Inject;

/**
 * The me page. Its Builder carries what its callers pass; initDagger injects it from its
 * subcomponent.
 */
public class MeFragment extends BaseToolbarFragment<MeToolbarView, MeToolbarPresenter> implements MeToolbarView {

    @Inject
    protected MeToolbarPresenter presenter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_toolbar_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        HomeActivity.getHomeControllerComponent()
                .createMeSubComponent(new MeModule())
                .inject(this);
    }

    @Override
    protected MeToolbarPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected MeToolbarView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, MeFragment> {

        @Override
        protected Class<MeFragment> initClass() {
            return MeFragment.class;
        }
    }
}
