/*
 * Lists one component's announcements and opens what a tapped one points to. The builder sets
 * componentId and timezone, and initDagger injects the presenter and URI provider from the event
 * landing graph. onViewCreated asks the presenter to load the component's announcements, which
 * come back through fillItemList. The adapter is built with the timezone and calls
 * openAnnouncement on a tap. That method hands the resulting detail page to the parent container
 * named by parentBaseContainerId.
 */
package com.zalviren.carbon.view.home.pages.events.announcements;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.announcement.AnnouncementListModule;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.announcements.adapter.AnnouncementListAdapter;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

/**
 * The announcements of a component, newest first. A tap opens what the announcement points at:
 * its link, or its session or item page in the parent's container.
 */
public class AnnouncementListFragment extends BaseListFragment<Announcement, RecyclerView, AnnouncementListAdapter, AnnouncementListView, AnnouncementListPresenter> implements AnnouncementListView {

    /**
     * Injected in initDagger and returned by initPresenter to the base list.
     */
    @Inject
    protected AnnouncementListPresenter presenter;
    /**
     * Passed to OpenUrlItemHelper whenever an announcement is opened.
     */
    @Inject
    protected OpenUriProvider openUriProvider;
    /**
     * Filled by AnnouncementListFragment_ViewBinding from fragment_landing_list.
     */
    @BindView(R.id.multi_state_landing_list)
    protected MultiStateFrameLayout multiStateLandingList;
    @BindView(R.id.recycler_landing_list)
    protected RecyclerView recyclerLandingList;

    /**
     * Zero unless set through the builder; it selects which announcements the presenter loads.
     */
    private long componentId;
    /**
     * Read when initRecyclerAdapter builds the adapter, so it must be set before that call.
     */
    private String timezone;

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
    protected AnnouncementListAdapter initRecyclerAdapter() {
        // The method reference picks the one-argument openAnnouncement, which adds this page, its
        // URI provider and its parent container.
        return new AnnouncementListAdapter(this::openAnnouncement, timezone);
    }

    /**
     * Shared with the landing page's feed, which lists announcements with the same adapter.
     */
    public static void openAnnouncement(BaseFragment<?, ?> fragment, OpenUriProvider openUriProvider,
                                        int containerViewId, Announcement announcement) {
        // The helper delivers either a custom detail page or a session page through the matching
        // callback. Both callbacks add the page to the same container of the fragment's parent.
        OpenUrlItemHelper.openInternalLinkItem(fragment.getBaseActivity(), openUriProvider, announcement,
                new OnAsyncSetter<CustomDetailToolbarFragment>() {
                    @Override
                    public void onObjectResult(CustomDetailToolbarFragment page) {
                        fragment.addFragmentToParent(containerViewId, page);
                    }
                },
                new OnAsyncSetter<AgendaDetailToolbarFragment>() {
                    @Override
                    public void onObjectResult(AgendaDetailToolbarFragment page) {
                        fragment.addFragmentToParent(containerViewId, page);
                    }
                });
    }

    private void openAnnouncement(Announcement announcement) {
        // parentBaseContainerId comes from the builder; AnnouncementsToolbarFragment sets it to
        // its outer frame.
        openAnnouncement(this, openUriProvider, parentBaseContainerId, announcement);
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Unlike the toolbar fragment, this page always uses the static event landing graph, with
        // a new announcement list module on each call.
        EventLandingFragment.getEventLandingSubComponent()
                .createAnnouncementListSubComponent(new AnnouncementListModule())
                .inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts once the view exists, using the componentId copied in by the builder.
        presenter.executeAnnouncementList(componentId);
    }

    @Override
    protected AnnouncementListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected AnnouncementListView initBaseView() {
        return this;
    }

    /**
     * Copies componentId and timezone onto the fragment made by the core builder; unset values
     * stay zero and null.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, AnnouncementListFragment> {

        private long componentId;
        private String timezone;

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        protected Class<AnnouncementListFragment> initClass() {
            return AnnouncementListFragment.class;
        }

        @Override
        public AnnouncementListFragment build() {
            AnnouncementListFragment fragment = super.build();
            fragment.componentId = componentId;
            fragment.timezone = timezone;
            return fragment;
        }
    }
}
