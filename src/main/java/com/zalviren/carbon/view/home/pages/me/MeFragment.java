package com.zalviren.carbon.view.home.pages.me;

import android.view.MenuItem;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.MeSubComponent;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsFragment;
import com.zalviren.carbon.view.welcome.info.UserInfoFragment;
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

    private MeSubComponent meSubComponent;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_toolbar_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        meSubComponent = HomeActivity.getHomeControllerComponent()
                .createMeSubComponent(new MeModule());
        meSubComponent.inject(this);
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_me;
    }

    /**
     * Settings opens over this page in the Me tab, with this page's subcomponent; back closes it.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_settings) {
            return getBaseActivity().addFragment(R.id.frame_home_me,
                    new SettingsFragment.Builder().meSubComponent(meSubComponent).build(), true,
                    getBaseActivity().getSupportFragmentManager());
        }
        return super.onMenuItemClick(menuItem);
    }

    @Override
    public void openEditMode() {
        getBaseActivity().addFragment(R.id.frame_home_me, new UserInfoFragment.Builder().editMode(true).build(), true,
                getBaseActivity().getSupportFragmentManager());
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
