/*
 * Shows the maps stored for one event component as tabs, with a picture area and a region label,
 * and loads the picture of whichever tab becomes selected. The Builder sets the ids on the
 * instance, initDagger injects the presenter from a landing subcomponent, and onViewCreated asks
 * that presenter for the maps. The presenter answers by calling showMapList on this page. Each
 * tab's tag carries its Map object, which the selection listener reads to find the picture's URL.
 */
package com.zalviren.carbon.view.home.pages.events.map;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.map.MapModule;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import java.util.ArrayList;
import javax.inject.Inject;

/**
 * The maps component of the event: one tab per map, the chosen map's image, and the name of the
 * region the user came for. Without a chosen map the first one shows.
 */
public class MapToolbarFragment extends BaseToolbarFragment<MapToolbarView, MapToolbarPresenter> implements MapToolbarView {

    @Inject
    protected MapToolbarPresenter presenter;
    @Inject
    protected CarbonAnalyticsManager analyticsManager;
    @BindView(R.id.tab_layout_map)
    protected TabLayout tabLayoutMap;
    @BindView(R.id.image_map)
    protected ImageView imageMap;
    @BindView(R.id.text_map_region)
    protected TextView textMapRegion;

    /**
     * Id of the component whose maps are listed and whose name titles the toolbar; it is 0 unless
     * the Builder sets it.
     */
    private long componentId;
    private EventLandingSubComponent eventLandingSubComponent;
    private long eventId;
    private String timezone;
    /**
     * A map whose id equals this is selected after the first tab; with no match the first tab
     * stays selected.
     */
    private long selectedMapId;
    /**
     * Region looked up for the label; it is passed straight to the presenter.
     */
    private long selectedRegionId;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_map_toolbar;
    }

    @Override
    protected String initToolbarTitle() {
        // The title is the component's name, or null when ComponentHelper finds no component for
        // the id.
        Component component = ComponentHelper.getComponent(componentId);
        return component != null ? component.getName() : null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter calls showMapList before this returns (see MapToolbarPresenterImpl), so
        // the tabs and the label are filled during view creation.
        presenter.executeMapList(componentId, selectedRegionId);
    }

    @Override
    public void showMapList(ArrayList<Map> mapList, @Nullable Region region) {
        // A null region clears the label text.
        textMapRegion.setText(region != null ? region.getName() : null);
        // The listener is added before any tab, so the selection made while tabs are added already
        // fires onTabSelected and loads a picture. onTabUnselected and onTabReselected do nothing,
        // so reselecting a tab does not reload its picture.
        tabLayoutMap.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag cast relies on every tab having been created in the loop below with its
                // Map as the tag. The placeholder drawable shows while the picture loads.
                GlideProvider.loadUrl(getBaseActivity(), ((Map) tab.getTag()).getPictureUrl(), imageMap,
                        RequestOptions.placeholderOf(R.drawable.ic_placeholder_map));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {/* no op */}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {/* no op */}
        });
        // Traced selection: for maps with ids 5, 7 and 9 and selectedMapId 7, tab 5 is selected as
        // the first tab and its picture loads. Tab 7 is then selected and its picture loads, and
        // tab 9 is added unselected. With an empty list no tab exists and no picture is requested.
        for (Map map : mapList) {
            tabLayoutMap.addTab(tabLayoutMap.newTab().setText(map.getName()).setTag(map),
                    tabLayoutMap.getTabCount() == 0 || map.getId() == selectedMapId);
        }
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // A subcomponent passed through the Builder wins; otherwise the static one held by
        // EventLandingFragment is used.
        EventLandingSubComponent subComponent = eventLandingSubComponent != null ? eventLandingSubComponent
                : EventLandingFragment.getEventLandingSubComponent();
        // Fills presenter and analyticsManager through the map subcomponent.
        subComponent.createMapSubComponent(new MapModule()).inject(this);
    }

    @Override
    protected MapToolbarPresenter initPresenter() {
        // Returns the injected field, so it is null unless initDagger has already run.
        return presenter;
    }

    @Override
    protected MapToolbarView initBaseView() {
        return this;
    }

    /**
     * Collects the page's values, and in build writes them onto the fragment's fields rather than
     * into its arguments Bundle.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, MapToolbarFragment> {

        private long componentId;
        private EventLandingSubComponent eventLandingSubComponent;
        private long eventId;
        private String timezone;
        private long selectedMapId;
        private long selectedRegionId;

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder eventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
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

        public Builder selectedMapId(long selectedMapId) {
            this.selectedMapId = selectedMapId;
            return this;
        }

        public Builder selectedRegionId(long selectedRegionId) {
            this.selectedRegionId = selectedRegionId;
            return this;
        }

        @Override
        protected Class<MapToolbarFragment> initClass() {
            return MapToolbarFragment.class;
        }

        @Override
        public MapToolbarFragment build() {
            MapToolbarFragment fragment = super.build();
            fragment.componentId = componentId;
            fragment.eventLandingSubComponent = eventLandingSubComponent;
            fragment.eventId = eventId;
            fragment.timezone = timezone;
            fragment.selectedMapId = selectedMapId;
            fragment.selectedRegionId = selectedRegionId;
            return fragment;
        }
    }
}
