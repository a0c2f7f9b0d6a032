package com.zalviren.carbon.view.home.pages.events.wall.comment;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * The comment list page. Its Builder carries what its callers pass; initDagger injects it from its
 * subcomponent.
 */
public class CommentListFragment extends BaseFragment<CommentListView, CommentListPresenter> implements CommentListView {

    @Inject
    protected CommentListPresenter presenter;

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
    protected CommentListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected CommentListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, CommentListFragment> {

        @Override
        protected Class<CommentListFragment> initClass() {
            return CommentListFragment.class;
        }
    }
}
