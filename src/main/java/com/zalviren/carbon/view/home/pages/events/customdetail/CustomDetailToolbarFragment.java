package com.zalviren.carbon.view.home.pages.events.customdetail;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.rating.RatingDetailActivity;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import javax.inject.Inject;

/**
 * A custom item's page: its name as the title and its description; an item of a component with
 * ratings can be rated on the rating screen. Its Builder carries what its callers pass; initDagger
 * injects it from its subcomponent.
 */
public class CustomDetailToolbarFragment extends BaseToolbarFragment<CustomDetailView, CustomDetailPresenter> implements CustomDetailView {

    @Inject
    protected CustomDetailPresenter presenter;
    @Inject
    protected OpenUriProvider openUriProvider;
    @Inject
    protected CarbonAnalyticsManager analyticsManager;

    private Item item;
    private String timezone;
    private long eventId;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_custom_detail_toolbar;
    }

    @Override
    protected String initToolbarTitle() {
        return item.getName();
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        activityBackPress();
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_custom_detail;
    }

    @Override
    public void onCreateOptionsFragmentMenu(Menu menu) {
        super.onCreateOptionsFragmentMenu(menu);
        final Component component = item.getComponent();
        menu.findItem(R.id.action_rate).setVisible(component != null && component.isRatingsEnabled());
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_rate) {
            new RatingDetailActivity.Builder()
                    .itemId(item.getId())
                    .start(getBaseActivity());
            return true;
        }
        return super.onMenuItemClick(menuItem);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.text_item_overview)).setText(item.getOverview());
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        EventLandingFragment.getEventLandingSubComponent()
                .createCustomListSubComponent(new CustomListModule())
                .createCustomItemDetailSubComponent(new CustomItemDetailModule())
                .inject(this);
    }

    @Override
    protected CustomDetailPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected CustomDetailView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, CustomDetailToolbarFragment> {

        private Item item;
        private String timezone;
        private long eventId;

        public Builder item(Item item) {
            this.item = item;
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
        protected Class<CustomDetailToolbarFragment> initClass() {
            return CustomDetailToolbarFragment.class;
        }

        @Override
        public CustomDetailToolbarFragment build() {
            CustomDetailToolbarFragment fragment = super.build();
            fragment.item = item;
            fragment.timezone = timezone;
            fragment.eventId = eventId;
            return fragment;
        }
    }
}
