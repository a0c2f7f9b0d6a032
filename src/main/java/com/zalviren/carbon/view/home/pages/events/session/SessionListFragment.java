package com.zalviren.carbon.view.home.pages.events.session;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The session list page. Its Builder carries what its callers pass; initDagger injects it from its
 * subcomponent.
 */
public class SessionListFragment extends BaseFragment<SessionListView, SessionListPresenter> implements SessionListView {

    @Inject
    protected SessionListPresenter presenter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        EventLandingFragment.getEventLandingSubComponent()
                .createCustomListSubComponent(new CustomListModule())
                .createCustomItemDetailSubComponent(new CustomItemDetailModule())
                .inject(this);
    }

    @Override
    protected SessionListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected SessionListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, SessionListFragment> {

        @Override
        protected Class<SessionListFragment> initClass() {
            return SessionListFragment.class;
        }
    }
}
