/*
 * Shows the follow-us page as a toolbar screen with a back arrow. The title is the name of the
 * stored component with this id, and the social-account list for the same id is nested in the
 * page's frame. The Builder writes its values straight into the fragment's fields after the base
 * build. initDagger prefers a subcomponent passed through the Builder and otherwise falls back to
 * the one EventLandingFragment hands out. The fragment serves as its own base view; initPresenter
 * returns null.
 */
package com.zalviren.carbon.view.home.pages.events.followus;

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
 * The follow us component of the event: its name as the title and its social accounts. Its
 * Builder carries what its callers pass; initDagger injects it from its subcomponent.
 */
public class FollowUsToolbarFragment extends BaseToolbarFragment<BaseToolbarFragmentView, BaseToolbarFragmentPresenter<BaseToolbarFragmentView>> implements BaseToolbarFragmentView {

    /**
     * Filled by the subcomponent's inject call in initDagger.
     */
    @Inject
    protected CarbonAnalyticsManager analyticsManager;

    /**
     * Null unless the Builder was given one; initDagger then falls back to EventLandingFragment's
     * subcomponent.
     */
    private EventLandingSubComponent eventLandingSubComponent;
    /**
     * Defaults to 0 when the Builder's componentId is never called; both the title lookup and the
     * nested list key on it.
     */
    private long componentId;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_follow_us_toolbar;
    }

    @Override
    protected String initToolbarTitle() {
        // If no component is stored for the id, the toolbar title is null.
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
        // After the base click handling, back navigation goes through the activity's back press.
        activityBackPress();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is placed once the view exists, because its container frame_follow_us_list only
        // exists after inflation. It receives the same componentId, with isInsider set to true.
        replaceFragment(R.id.frame_follow_us_list, new FollowUsListFragment.Builder()
                .componentId(componentId)
                .isInsider(true)
                .build());
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // A subcomponent from the Builder wins. Otherwise getEventLandingSubComponent must return
        // a non-null one, or the inject call below fails.
        EventLandingSubComponent subComponent = eventLandingSubComponent != null ? eventLandingSubComponent
                : EventLandingFragment.getEventLandingSubComponent();
        subComponent.inject(this);
    }

    @Override
    protected BaseToolbarFragmentPresenter<BaseToolbarFragmentView> initPresenter() {
        // No presenter backs this page.
        return null;
    }

    @Override
    protected BaseToolbarFragmentView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, FollowUsToolbarFragment> {

        private EventLandingSubComponent eventLandingSubComponent;
        private long componentId;

        public Builder eventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        @Override
        protected Class<FollowUsToolbarFragment> initClass() {
            return FollowUsToolbarFragment.class;
        }

        @Override
        public FollowUsToolbarFragment build() {
            FollowUsToolbarFragment fragment = super.build();
            // super.build creates the fragment, and the Builder's values are then written to its
            // fields.
            fragment.eventLandingSubComponent = eventLandingSubComponent;
            fragment.componentId = componentId;
            return fragment;
        }
    }
}
