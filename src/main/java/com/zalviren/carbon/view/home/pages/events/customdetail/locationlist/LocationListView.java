/*
 * Lets the location list presenter open a map page, adding that one call to the base list view
 * contract.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.locationlist;

import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * What the LocationList presenter calls on its page.
 */
public interface LocationListView extends BaseListFragmentView<Region> {

    void openMapDetail(long selectedComponentId, Region region, Map selectedMap, long eventId, String timezone);
}
