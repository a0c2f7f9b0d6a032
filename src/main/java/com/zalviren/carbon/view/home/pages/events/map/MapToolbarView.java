/*
 * Lets the map presenter hand its page the maps of a component and the region to name.
 */
package com.zalviren.carbon.view.home.pages.events.map;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

import java.util.ArrayList;

/**
 * What the MapToolbar presenter calls on its page.
 */
public interface MapToolbarView extends BaseToolbarFragmentView {

    /**
     * region may be null, and the list may be empty when no maps match.
     */
    void showMapList(ArrayList<Map> mapList, @Nullable Region region);
}
