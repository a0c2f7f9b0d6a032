package com.zalviren.carbon.view.home.pages.events.wall.create;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.create.PostCreateModule;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import javax.inject.Inject;

/**
 * The post create toolbar page. Its Builder carries what its callers pass; initDagger injects it
 * from its subcomponent.
 */
public class PostCreateToolbarFragment extends BaseToolbarFragment<PostCreateToolbarView, PostCreateToolbarPresenter> implements PostCreateToolbarView {

    @Inject
    protected PostCreateToolbarPresenter presenter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_toolbar_page;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        EventLandingFragment.getEventLandingSubComponent()
                .createWallListSubComponent(new WallListModule())
                .createPostCreateSubComponent(new PostCreateModule())
                .inject(this);
    }

    @Override
    protected PostCreateToolbarPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected PostCreateToolbarView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, PostCreateToolbarFragment> {

        @Override
        protected Class<PostCreateToolbarFragment> initClass() {
            return PostCreateToolbarFragment.class;
        }
    }
}
