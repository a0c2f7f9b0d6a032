/*
 * Shows a list of regions handed in through its Builder and routes a tap to one of two follow-up
 * pages. build copies the region list, timezone, event id and subcomponents into the fragment's
 * fields, and onViewCreated passes the regions to the presenter, which fills the list. A tapped
 * region with maps goes to the presenter's fetchMapDetail, whose result comes back through
 * openMapDetail; a region without maps goes straight to openMapList. Both paths add a toolbar
 * fragment to the parent's container named by parentBaseContainerId.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.locationlist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.adapter.LocationAdapter;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapListToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The location list page: the locations by name; a tap opens the location as global search's
 * region results do: the map it is on, or without a map the list of its sessions and items. It
 * serves both a custom item's and a session's detail: initDagger injects it from the subcomponent
 * its Builder was given.
 */
public class LocationListFragment extends BaseListFragment<Region, RecyclerView, LocationAdapter, LocationListView, LocationListPresenter> implements LocationListView {

    /**
     * initPresenter returns this field as it stands, so it is null unless initDagger has already
     * run.
     */
    @Inject
    protected LocationListPresenter presenter;
    @BindView(R.id.multi_state_location_list)
    protected MultiStateFrameLayout multiStateLocationList;
    @BindView(R.id.recycler_location_list)
    protected RecyclerView recyclerLocationList;

    /**
     * At most one of these two decides the injection path in initDagger; the agenda one wins when
     * both are set.
     */
    private CustomItemDetailSubComponent customItemDetailSubComponent;
    private AgendaDetailSubComponent agendaDetailSubComponent;
    /**
     * Starts empty and is replaced in build by a new list holding the Builder's regions, so later
     * changes to the caller's list do not reach the page.
     */
    private ArrayList<Region> regionList = new ArrayList<>();
    /**
     * Both this and eventId keep their defaults, null and 0, when the Builder's setters are never
     * called.
     */
    private String timezone;
    private long eventId;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_location_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateLocationList;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerLocationList;
    }

    @Override
    protected LocationAdapter initRecyclerAdapter() {
        // Branches on the tapped region's maps: a non-empty map list asks the presenter to resolve
        // the map detail, and otherwise the map list page opens at once without a presenter call.
        return new LocationAdapter(region -> {
            if (ListUtils.isListNotEmpty(region.getMapList())) {
                presenter.fetchMapDetail(eventId, region);
            } else {
                openMapList(region);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands the regions from build to the presenter once the view exists; with no list given
        // to the Builder this is an empty list, not null.
        presenter.executeRegionList(regionList);
    }

    @Override
    public void openMapDetail(long selectedComponentId, Region region, Map selectedMap, long eventId, String timezone) {
        addFragmentToParent(parentBaseContainerId,
                new MapToolbarFragment.Builder()
                        .eventLandingSubComponent(EventLandingFragment.getEventLandingSubComponent())
                        .componentId(selectedComponentId)
                        .eventId(eventId)
                        .timezone(timezone)
                        .selectedMapId(selectedMap.getId())
                        .selectedRegionId(region.getId())
                        .build());
    }

    /**
     * Unlike openMapDetail, this uses the fragment's own eventId and timezone fields as set by the
     * Builder.
     */
    private void openMapList(Region region) {
        addFragmentToParent(parentBaseContainerId,
                new MapListToolbarFragment.Builder()
                        .eventId(eventId)
                        .timezone(timezone)
                        .region(region)
                        .build());
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        if (agendaDetailSubComponent != null) {
            agendaDetailSubComponent.inject(this);
        } else if (customItemDetailSubComponent != null) {
            customItemDetailSubComponent.inject(this);
        } else {
            EventLandingFragment.getEventLandingSubComponent()
                    .createCustomListSubComponent(new CustomListModule())
                    .createCustomItemDetailSubComponent(new CustomItemDetailModule())
                    .inject(this);
        }
    }

    @Override
    protected LocationListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected LocationListView initBaseView() {
        return this;
    }

    /**
     * The values are set straight onto the new fragment's fields after super.build, not placed in
     * its arguments.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, LocationListFragment> {

        private CustomItemDetailSubComponent customItemDetailSubComponent;
        private AgendaDetailSubComponent agendaDetailSubComponent;
        private List<Region> regionList;
        private String timezone;
        private long eventId;

        public Builder customItemDetailSubComponent(CustomItemDetailSubComponent customItemDetailSubComponent) {
            this.customItemDetailSubComponent = customItemDetailSubComponent;
            return this;
        }

        public Builder agendaDetailSubComponent(AgendaDetailSubComponent agendaDetailSubComponent) {
            this.agendaDetailSubComponent = agendaDetailSubComponent;
            return this;
        }

        public Builder regionList(List<Region> regionList) {
            this.regionList = regionList;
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
        protected Class<LocationListFragment> initClass() {
            return LocationListFragment.class;
        }

        @Override
        public LocationListFragment build() {
            LocationListFragment fragment = super.build();
            fragment.customItemDetailSubComponent = customItemDetailSubComponent;
            fragment.agendaDetailSubComponent = agendaDetailSubComponent;
            // A null list becomes an empty one, so executeRegionList is never handed null.
            fragment.regionList = regionList != null ? new ArrayList<>(regionList) : new ArrayList<>();
            fragment.timezone = timezone;
            fragment.eventId = eventId;
            return fragment;
        }
    }
}
