/*
 * Shows an event's latest announcements as a list inside the event landing page and reloads them
 * on request. The Builder writes the event id, the timezone and an optional landing subcomponent
 * straight into the new fragment's fields. initDagger then injects the presenter and
 * OpenUriProvider from that subcomponent, or from the one EventLandingFragment exposes statically.
 * After the views exist, executeWhatsUp passes the stored eventId to the presenter, which answers
 * through the view's fillItemList. Each row's tap goes to
 * AnnouncementListFragment.openAnnouncement, as in the announcement list.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListFragment;
import com.zalviren.carbon.view.home.pages.events.announcements.adapter.AnnouncementListAdapter;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

/**
 * The smart feed of the event landing page: the event's latest announcements; a tap opens what
 * an announcement points at, as in the announcement list.
 */
public class WhatsUpFragment extends BaseListFragment<Announcement, RecyclerView, AnnouncementListAdapter, WhatsUpView, WhatsUpPresenter> implements WhatsUpView {

    @Inject
    protected WhatsUpPresenter presenter;
    @Inject
    protected OpenUriProvider openUriProvider;
    @BindView(R.id.multi_state_landing_list)
    protected MultiStateFrameLayout multiStateLandingList;
    @BindView(R.id.recycler_landing_list)
    protected RecyclerView recyclerLandingList;

    /**
     * Optional. When the Builder leaves it null, initDagger uses EventLandingFragment's static
     * subcomponent instead.
     */
    private EventLandingSubComponent eventHomeSubComponent;
    /**
     * The event whose announcements are loaded. It stays 0 when the Builder never sets it, and
     * executeWhatsUp passes that value on unchanged.
     */
    private long eventId;
    /**
     * Handed to every adapter built here. It is null unless the Builder set it.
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
        // The tap handler passes this fragment, the URI opener and parentBaseContainerId, so an
        // announcement opens the same way it does from the announcement list. timezone is read
        // when the adapter is built, so a Builder value is already in place by then.
        return new AnnouncementListAdapter(announcement -> AnnouncementListFragment.openAnnouncement(
                this, openUriProvider, parentBaseContainerId, announcement), timezone);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base onViewCreated, so the base setup is finished before the first load
        // is requested.
        executeWhatsUp();
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // A subcomponent given through the Builder takes precedence, and the static landing
        // subcomponent is only the fallback.
        EventLandingSubComponent subComponent = eventHomeSubComponent != null ? eventHomeSubComponent
                : EventLandingFragment.getEventLandingSubComponent();
        subComponent.inject(this);
    }

    @Override
    protected WhatsUpPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected WhatsUpView initBaseView() {
        return this;
    }

    /**
     * Called by the event landing page when the user returns to it, to reload the feed.
     */
    public void executeWhatsUp() {
        Logger.d(TAG, "executeWhatsUp() called with: eventId = [" + eventId + "]");
        // Needs the presenter injected by initDagger, because calling this earlier dereferences a
        // null field. The query also runs on the Realm the presenter opens in attachView.
        presenter.executeWhatsUp(eventId);
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, WhatsUpFragment> {

        private EventLandingSubComponent eventHomeSubComponent;
        private long eventId;
        private String timezone;

        public Builder eventHomeSubComponent(EventLandingSubComponent eventHomeSubComponent) {
            this.eventHomeSubComponent = eventHomeSubComponent;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        protected Class<WhatsUpFragment> initClass() {
            return WhatsUpFragment.class;
        }

        @Override
        public WhatsUpFragment build() {
            // The three values are assigned to the instance that the base build returns, after it
            // has been created.
            WhatsUpFragment fragment = super.build();
            fragment.eventHomeSubComponent = eventHomeSubComponent;
            fragment.eventId = eventId;
            fragment.timezone = timezone;
            return fragment;
        }
    }
}
