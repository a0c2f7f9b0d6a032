/*
 * Lists the posts of one wall component. The Builder sets componentId and eventId directly on the
 * fragment; no extras carry them. Injection runs through the event landing subcomponent and then
 * the wall list subcomponent. onViewCreated loads the posts for componentId. A row tap opens the
 * post detail with openComments false, a like tap goes to presenter.updateLikeStatus with this
 * fragment's eventId, and the presenter also calls openPostDetail when a push event arrives.
 */
package com.zalviren.carbon.view.home.pages.events.wall.list;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.list.adapter.WallPostListAdapter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

/**
 * The posts of a wall component, newest first. A tap on a row, or a push about a post, opens the
 * post in the parent's container; a row's like button likes or unlikes it.
 */
public class WallListFragment extends BaseListFragment<Post, RecyclerView, WallPostListAdapter, WallListView, WallListPresenter> implements WallListView {

    @Inject
    protected WallListPresenter presenter;
    @BindView(R.id.multi_state_landing_list)
    protected MultiStateFrameLayout multiStateLandingList;
    @BindView(R.id.recycler_landing_list)
    protected RecyclerView recyclerLandingList;

    /**
     * These ids are set only by Builder.build; an instance made any other way keeps 0 for both.
     */
    private long componentId;
    private long eventId;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_landing_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateLandingList;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerLandingList;
    }

    @Override
    protected WallPostListAdapter initRecyclerAdapter() {
        // The row listener never asks the detail to jump to the comments. The like listener passes
        // the post as it is bound in the row, and the presenter uses it to decide between like and
        // unlike.
        return new WallPostListAdapter(post -> openPostDetail(post.getId(), false),
                post -> presenter.updateLikeStatus(eventId, post));
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        EventLandingFragment.getEventLandingSubComponent()
                .createWallListSubComponent(new WallListModule())
                .inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so returning to this fragment reloads the list from the
        // store.
        presenter.executePostList(componentId);
    }

    @Override
    public void openPostDetail(long postId, boolean openComments) {
        // The detail is added to the same parent container, and that container id is passed down
        // to it as well. Each call adds a new detail fragment, even when the same post is opened
        // twice.
        addFragmentToParent(parentBaseContainerId, new WallPostDetailToolbarFragment.Builder()
                .postId(postId)
                .eventId(eventId)
                .openComments(openComments)
                .parentBaseContainerId(parentBaseContainerId)
                .build());
    }

    @Override
    protected WallListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected WallListView initBaseView() {
        return this;
    }

    /**
     * This Builder does not override addExtras, so the ids travel only through the fields set in
     * build.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, WallListFragment> {

        private long componentId;
        private long eventId;

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Class<WallListFragment> initClass() {
            return WallListFragment.class;
        }

        @Override
        public WallListFragment build() {
            WallListFragment fragment = super.build();
            fragment.componentId = componentId;
            fragment.eventId = eventId;
            return fragment;
        }
    }
}
