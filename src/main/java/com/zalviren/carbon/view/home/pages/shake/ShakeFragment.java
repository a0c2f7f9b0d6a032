package com.zalviren.carbon.view.home.pages.shake;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The shake page. Its Builder carries what its callers pass; initDagger injects it from its
 * subcomponent.
 */
public class ShakeFragment extends BaseFragment<ShakeView, ShakePresenter> implements ShakeView {

    @Inject
    protected ShakePresenter presenter;
    @Inject
    protected FrameActivityManager frameActivityManager;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        HomeActivity.getHomeControllerComponent()
                .createShakeSubComponent(new ShakeModule())
                .inject(this);
    }

    @Override
    protected ShakePresenter initPresenter() {
        return presenter;
    }

    @Override
    protected ShakeView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, ShakeFragment> {

        @Override
        protected Class<ShakeFragment> initClass() {
            return ShakeFragment.class;
        }
    }
}
