package com.zalviren.carbon.view.home.pages.events.wall.likerlist;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The liker list page. Its Builder carries what its callers pass; initDagger injects it from its
 * subcomponent.
 */
public class LikerListFragment extends BaseFragment<LikerListView, LikerListPresenter> implements LikerListView {

    @Inject
    protected LikerListPresenter presenter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        EventLandingFragment.getEventLandingSubComponent()
                .createWallListSubComponent(new WallListModule())
                .createWallPostDetailSubComponent(new WallPostDetailModule())
                .inject(this);
    }

    @Override
    protected LikerListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected LikerListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, LikerListFragment> {

        @Override
        protected Class<LikerListFragment> initClass() {
            return LikerListFragment.class;
        }
    }
}
