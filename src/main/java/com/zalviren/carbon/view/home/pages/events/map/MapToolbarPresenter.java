/*
 * Declares the one call the map page makes to load its maps and the region for its label.
 */
package com.zalviren.carbon.view.home.pages.events.map;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Presenter of the MapToolbarFragment page.
 */
public interface MapToolbarPresenter extends BaseToolbarFragmentPresenter<MapToolbarView> {

    void executeMapList(long componentId, long regionId);
}
