package com.zalviren.carbon.dagger.controller.home.events.map;

import com.zalviren.carbon.view.home.pages.events.map.MapListToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment;

import dagger.Subcomponent;

/**
 * The map screens of an event. It sees every binding of the component that creates it; MapModule
 * adds the presenters.
 */
@Subcomponent(modules = {MapModule.class})
public interface MapSubComponent {

    void inject(MapToolbarFragment view);

    void inject(MapListToolbarFragment view);

}
