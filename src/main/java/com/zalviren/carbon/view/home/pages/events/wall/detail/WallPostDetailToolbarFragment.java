package com.zalviren.carbon.view.home.pages.events.wall.detail;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.wall.list.adapter.WallPostViewHolder;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import javax.inject.Inject;

/**
 * One wall post: its author, its text, and its like and comment counts.
 */
public class WallPostDetailToolbarFragment extends BaseToolbarFragment<WallPostDetailView, WallPostDetailPresenter> implements WallPostDetailView {

    @Inject
    protected WallPostDetailPresenter presenter;
    @Inject
    protected CarbonAnalyticsManager analyticsManager;

    private long postId;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_wall_post_detail;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.executePost(postId);
    }

    @Override
    public void showPost(Post post) {
        new WallPostViewHolder(requireView()).bind(post);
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
    protected WallPostDetailPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected WallPostDetailView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, WallPostDetailToolbarFragment> {

        private long postId;

        public Builder postId(long postId) {
            this.postId = postId;
            return this;
        }

        @Override
        protected Class<WallPostDetailToolbarFragment> initClass() {
            return WallPostDetailToolbarFragment.class;
        }

        @Override
        public WallPostDetailToolbarFragment build() {
            WallPostDetailToolbarFragment fragment = super.build();
            fragment.postId = postId;
            return fragment;
        }
    }
}
