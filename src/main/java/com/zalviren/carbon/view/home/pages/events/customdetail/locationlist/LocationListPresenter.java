/*
 * Declares the location list page's presenter: one call to show given regions and one to resolve a
 * tapped region's map.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.locationlist;

import com.zalviren.carbon.model.entity.Region;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

import java.util.List;

/**
 * Presenter of the LocationListFragment page.
 */
public interface LocationListPresenter extends BaseListFragmentPresenter<Region, LocationListView> {

    void executeRegionList(List<Region> regionList);

    void fetchMapDetail(long eventId, Region region);
}
