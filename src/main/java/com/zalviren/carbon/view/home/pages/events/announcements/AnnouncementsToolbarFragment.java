/*
 * Hosts one component's announcements under a toolbar that shows the component's name and a back
 * arrow. In onViewCreated it replaces its inner frame with an AnnouncementListFragment for the
 * same component and timezone. That list is told to open its pages in this page's outer frame. The
 * builder supplies the component, the timezone and, optionally, the event landing graph used by
 * initDagger. Each resume reports the screen to analytics, and the page runs without a presenter.
 */
package com.zalviren.carbon.view.home.pages.events.announcements;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

import javax.inject.Inject;

/**
 * The announcements component of the event: its name as the title and its announcement list.
 */
public class AnnouncementsToolbarFragment extends BaseToolbarFragment<BaseToolbarFragmentView, BaseToolbarFragmentPresenter<BaseToolbarFragmentView>> implements BaseToolbarFragmentView {

    /**
     * Injected in initDagger and used in onResume.
     */
    @Inject
    protected CarbonAnalyticsManager analyticsManager;

    /**
     * Set only by the builder; null means the static event landing graph is used.
     */
    private EventLandingSubComponent eventLandingSubComponent;
    private long componentId;
    private String timezone;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_announcements_toolbar;
    }

    @Override
    protected String initToolbarTitle() {
        // A componentId with no stored component gives a null title.
        Component component = ComponentHelper.getComponent(componentId);
        return component != null ? component.getName() : null;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        // After the base handling, the back arrow acts as the activity's back press.
        activityBackPress();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isInsider is true, and parentBaseContainerId is the outer frame. So pages the list opens
        // are added to the outer frame, not to the list's own frame.
        replaceFragment(R.id.frame_announcement_list, new AnnouncementListFragment.Builder()
                .componentId(componentId)
                .timezone(timezone)
                .isInsider(true)
                .parentBaseContainerId(R.id.frame_announcements_outer)
                .build());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, not only the first, with componentId and the fixed name
        // "Announcements".
        analyticsManager.setComponentScreen(this, componentId, "Announcements");
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // As in PeopleFragment, a graph from the builder wins over the static one.
        EventLandingSubComponent subComponent = eventLandingSubComponent != null ? eventLandingSubComponent
                : EventLandingFragment.getEventLandingSubComponent();
        subComponent.inject(this);
    }

    @Override
    protected BaseToolbarFragmentPresenter<BaseToolbarFragmentView> initPresenter() {
        // The page has no presenter, so the base class gets null.
        return null;
    }

    @Override
    protected BaseToolbarFragmentView initBaseView() {
        return this;
    }

    /**
     * Copies the graph, componentId and timezone onto the new fragment; an unset id is zero and an
     * unset reference is null.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, AnnouncementsToolbarFragment> {

        private EventLandingSubComponent eventLandingSubComponent;
        private long componentId;
        private String timezone;

        public Builder eventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        protected Class<AnnouncementsToolbarFragment> initClass() {
            return AnnouncementsToolbarFragment.class;
        }

        @Override
        public AnnouncementsToolbarFragment build() {
            AnnouncementsToolbarFragment fragment = super.build();
            fragment.eventLandingSubComponent = eventLandingSubComponent;
            fragment.componentId = componentId;
            fragment.timezone = timezone;
            return fragment;
        }
    }
}
