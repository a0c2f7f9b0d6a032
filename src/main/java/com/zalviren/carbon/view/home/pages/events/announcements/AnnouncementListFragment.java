package com.zalviren.carbon.view.home.pages.events.announcements;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.announcement.AnnouncementListModule;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The announcement list page. Its Builder carries what its callers pass; initDagger injects it
 * from its subcomponent.
 */
public class AnnouncementListFragment extends BaseFragment<AnnouncementListView, AnnouncementListPresenter> implements AnnouncementListView {

    @Inject
    protected AnnouncementListPresenter presenter;
    @Inject
    protected OpenUriProvider openUriProvider;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        EventLandingFragment.getEventLandingSubComponent()
                .createAnnouncementListSubComponent(new AnnouncementListModule())
                .inject(this);
    }

    @Override
    protected AnnouncementListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected AnnouncementListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, AnnouncementListFragment> {

        @Override
        protected Class<AnnouncementListFragment> initClass() {
            return AnnouncementListFragment.class;
        }
    }
}
