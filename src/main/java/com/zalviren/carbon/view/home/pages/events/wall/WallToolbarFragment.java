/*
 * A toolbar page for one wall component. It reads the component id, event id and timezone from its
 * arguments and titles the toolbar with the component's name. Each time its view is created, it
 * puts a WallListFragment into frame_wall_list. The list is given frame_wall_outer as its parent
 * container, the same frame the create action adds its page to. Injection comes from the event
 * landing page's wall list subcomponent, and initPresenter supplies null in place of a presenter.
 */
package com.zalviren.carbon.view.home.pages.events.wall;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListFragment;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

import javax.inject.Inject;

/**
 * The wall component of the event: its name as the title, its post list, and a toolbar action
 * that opens a new post over it.
 */
public class WallToolbarFragment extends BaseToolbarFragment<BaseToolbarFragmentView, BaseToolbarFragmentPresenter<BaseToolbarFragmentView>> implements BaseToolbarFragmentView {

    @Inject
    protected CarbonAnalyticsManager analyticsManager;

    /**
     * The argument keys. addExtras in the Builder writes under them and initExtras reads them
     * back, so both sides must change together.
     */
    private static final String ARG_COMPONENT_ID = "wall_toolbar_component_id";
    private static final String ARG_TIMEZONE = "wall_toolbar_timezone";
    private static final String ARG_EVENT_ID = "wall_toolbar_event_id";

    private long componentId;
    private String timezone;
    private long eventId;

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
        // A missing key reads as 0 for the ids and null for the timezone.
        componentId = extras.getLong(ARG_COMPONENT_ID);
        timezone = extras.getString(ARG_TIMEZONE);
        eventId = extras.getLong(ARG_EVENT_ID);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_wall_toolbar;
    }

    @Override
    protected String initToolbarTitle() {
        // If no component has this id, the title is null.
        Component component = ComponentHelper.getComponent(componentId);
        return component != null ? component.getName() : null;
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_wall;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_create_post) {
            // addFragment, not replace: the post editor goes into frame_wall_outer on top of what
            // is already there. Returning true marks the item as handled.
            addFragment(R.id.frame_wall_outer, new PostCreateToolbarFragment.Builder()
                    .componentId(componentId)
                    .eventId(eventId)
                    .build());
            return true;
        }
        // Any other item goes to the base class.
        return super.onMenuItemClick(menuItem);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created and puts a fresh list into frame_wall_list. isInsider
        // is passed as true, and frame_wall_outer is handed to the list as its parent container.
        replaceFragment(R.id.frame_wall_list, new WallListFragment.Builder()
                .componentId(componentId)
                .eventId(eventId)
                .isInsider(true)
                .parentBaseContainerId(R.id.frame_wall_outer)
                .build());
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // The wall list subcomponent from the event landing page fills analyticsManager.
        EventLandingFragment.getEventLandingSubComponent()
                .createWallListSubComponent(new WallListModule())
                .inject(this);
    }

    @Override
    protected BaseToolbarFragmentPresenter<BaseToolbarFragmentView> initPresenter() {
        return null;
    }

    @Override
    protected BaseToolbarFragmentView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, WallToolbarFragment> {

        private long componentId;
        private String timezone;
        private long eventId;

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Bundle addExtras(Bundle bundle) {
            // Writes the three values under the argument keys before the base class adds its own.
            bundle.putLong(ARG_COMPONENT_ID, componentId);
            bundle.putString(ARG_TIMEZONE, timezone);
            bundle.putLong(ARG_EVENT_ID, eventId);
            return super.addExtras(bundle);
        }

        @Override
        protected Class<WallToolbarFragment> initClass() {
            return WallToolbarFragment.class;
        }

        @Override
        public WallToolbarFragment build() {
            // The values are also set straight on the new fragment's fields, in addition to the
            // argument bundle.
            WallToolbarFragment fragment = super.build();
            fragment.componentId = componentId;
            fragment.timezone = timezone;
            fragment.eventId = eventId;
            return fragment;
        }
    }
}
