/*
 * Runs the events page as a toolbar fragment. initDagger fills the injected fields from a new
 * events subcomponent of the home controller component, and initPresenter and initBaseView then
 * give the base class that presenter and this fragment. When the view is created, two frames get
 * new upcoming and past list fragments, both built with isInsider(true). Toolbar menu clicks
 * either put the search page on the parent or open the refer URL through the injected
 * OpenUriProvider; any other item goes to the base handling.
 */
package com.zalviren.carbon.view.home.pages.events;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListFragment;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragment;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import javax.inject.Inject;

/**
 * The events page: the user's upcoming and past events, each entered with a tap; its toolbar
 * searches them and refers an event, as its lists do where they have none. Its Builder carries
 * what its callers pass; initDagger injects it from its subcomponent.
 */
public class EventsFragment extends BaseToolbarFragment<EventsToolbarView, EventsToolbarPresenter> implements EventsToolbarView {

    @Inject
    protected EventsToolbarPresenter presenter;
    @Inject
    protected OpenUriProvider openUriProvider;
    @Inject
    protected CarbonAnalyticsManager analyticsManager;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_events;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.home_tab_events);
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_events;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // A search click returns whatever addFragmentToParent reports. A refer click always
        // reports the click as handled. Every other id falls through to the base class, so its own
        // items keep working.
        if (menuItem.getItemId() == R.id.action_search) {
            return addFragmentToParent(new SearchFragment.Builder().build());
        }
        if (menuItem.getItemId() == R.id.action_refer_event) {
            openReferUrl();
            return true;
        }
        return super.onMenuItemClick(menuItem);
    }

    /**
     * Opens the page where the user refers an event, with the user as the referrer.
     */
    public void openReferUrl() {
        // openUriProvider stays null until initDagger has injected it, so this method needs
        // injection to have run first.
        openUriProvider.openUrl(EventHelper.getReferUrl());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each view creation builds two new list fragments and passes one to each frame, so a
        // recreated view gets fresh list instances rather than reusing the earlier ones.
        replaceFragment(R.id.frame_upcoming_events, new UpcomingEventListFragment.Builder().isInsider(true).build());
        replaceFragment(R.id.frame_past_events, new PastEventListFragment.Builder().isInsider(true).build());
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // A new subcomponent with a fresh EventsModule is created on every call, and inject sets
        // presenter, openUriProvider and analyticsManager on this fragment.
        HomeActivity.getHomeControllerComponent()
                .createEventsSubComponent(new EventsModule())
                .inject(this);
    }

    @Override
    protected EventsToolbarPresenter initPresenter() {
        // Returns the injected field, so it is null unless initDagger has already run.
        return presenter;
    }

    @Override
    protected EventsToolbarView initBaseView() {
        return this;
    }

    /**
     * Supplies only the fragment class to BaseFragment.CoreBuilder, which builds the instance.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, EventsFragment> {

        @Override
        protected Class<EventsFragment> initClass() {
            return EventsFragment.class;
        }
    }
}
