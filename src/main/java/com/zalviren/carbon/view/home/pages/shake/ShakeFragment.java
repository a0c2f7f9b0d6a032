package com.zalviren.carbon.view.home.pages.shake;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.shake.location.LocationFragment;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The shake tab. It holds the location page while the tab shows, so the phone's shakes are felt
 * only there; leaving the tab removes the page, which ends its shake.
 */
public class ShakeFragment extends BaseFragment<ShakeView, ShakePresenter> implements ShakeView {

    /**
     * The shake tab's index in HomeActivity.
     */
    private static final int SHAKE_TAB = 2;

    @Inject
    protected ShakePresenter presenter;
    @Inject
    protected FrameActivityManager frameActivityManager;

    private boolean isTabShown;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_shake;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        HomeActivity.getHomeControllerComponent()
                .createShakeSubComponent(new ShakeModule())
                .inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getBaseActivity() instanceof HomeActivity) {
            setTabShown(((HomeActivity) getBaseActivity()).getHomePageItemId() == SHAKE_TAB);
        }
    }

    /**
     * HomeActivity tells the page whenever a tab is selected; reselecting the tab keeps the page
     * as it is.
     */
    public void setTabShown(boolean tabShown) {
        if (isTabShown == tabShown) {
            return;
        }
        isTabShown = tabShown;
        if (getView() == null) {
            return;
        }
        if (tabShown) {
            replaceFragment(R.id.frame_shake, new LocationFragment.Builder().isInsider(true).build());
        } else {
            final Fragment locationPage = getChildFragmentManager().findFragmentById(R.id.frame_shake);
            if (locationPage instanceof BaseFragment) {
                removeFragment((BaseFragment) locationPage);
            }
        }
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
