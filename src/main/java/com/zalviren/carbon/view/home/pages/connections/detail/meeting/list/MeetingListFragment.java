/*
 * Shows a connection's meetings in a multi-state list and opens a meeting's detail page when a row
 * is tapped. The Builder sets connectionId and an optional subcomponent on the built fragment.
 * initDagger then injects the presenter, and onViewCreated asks it for that connection's meetings.
 * The same subcomponent object is handed to each detail page, so the detail injects from it too
 * when one was given.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.adapter.MeetingAdapter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

/**
 * The meetings stored with one connection; a tap opens the meeting's detail over the parent's
 * container. Its Builder carries what its callers pass; initDagger injects it from the
 * subcomponent it was given, or else from a new one.
 */
public class MeetingListFragment extends BaseListFragment<Meeting, RecyclerView, MeetingAdapter, MeetingListView, MeetingListPresenter> implements MeetingListView {

    @Inject
    protected MeetingListPresenter presenter;
    @BindView(R.id.multi_state_landing_list)
    protected MultiStateFrameLayout multiStateLandingList;
    @BindView(R.id.recycler_landing_list)
    protected RecyclerView recyclerLandingList;

    /**
     * Null when the Builder was given none; initDagger then builds a new chain from the home
     * component.
     */
    private ConnectionDetailSubComponent connectionDetailSubComponent;
    /**
     * Set only by the Builder; the presenter looks the connection up with this value as it is.
     */
    private long connectionId;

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
    protected MeetingAdapter initRecyclerAdapter() {
        // Each tap adds a new detail fragment to the parent's container. It passes this fragment's
        // subcomponent, which may be null, and the tapped meeting's id.
        return new MeetingAdapter(meeting -> addFragmentToParent(parentBaseContainerId,
                new MeetingDetailFragment.Builder()
                        .connectionDetailSubComponent(connectionDetailSubComponent)
                        .meetingId(meeting.getId())
                        .build()));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list loads on every view creation, from the id the Builder stored.
        presenter.fetchMeetingList(connectionId);
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // A given subcomponent is reused. Otherwise a connections subcomponent and then a
        // connection detail subcomponent are created, each with a new module, for this fragment
        // alone.
        if (connectionDetailSubComponent != null) {
            connectionDetailSubComponent.inject(this);
        } else {
            HomeActivity.getHomeControllerComponent()
                    .createConnectionsSubComponent(new ConnectionsModule())
                    .createConnectionDetailSubComponent(new ConnectionDetailModule())
                    .inject(this);
        }
    }

    @Override
    protected MeetingListPresenter initPresenter() {
        // Returns the injected field, so initDagger must have run before this is called or the
        // result is null.
        return presenter;
    }

    @Override
    protected MeetingListView initBaseView() {
        return this;
    }

    /**
     * Keeps the values until build and then copies them straight onto the new fragment's fields.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, MeetingListFragment> {

        private ConnectionDetailSubComponent connectionDetailSubComponent;
        private long connectionId;

        public Builder connectionDetailSubComponent(ConnectionDetailSubComponent connectionDetailSubComponent) {
            this.connectionDetailSubComponent = connectionDetailSubComponent;
            return this;
        }

        public Builder connectionId(long connectionId) {
            this.connectionId = connectionId;
            return this;
        }

        @Override
        protected Class<MeetingListFragment> initClass() {
            return MeetingListFragment.class;
        }

        @Override
        public MeetingListFragment build() {
            MeetingListFragment fragment = super.build();
            // These fields are set only here, so they exist only on this instance and nowhere
            // else.
            fragment.connectionDetailSubComponent = connectionDetailSubComponent;
            fragment.connectionId = connectionId;
            return fragment;
        }
    }
}
