package com.zalviren.carbon.dagger.controller.home.events.map;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Binding of the map page. None of them is scoped, so every injection gets a new presenter.
 */
@Module
public class MapModule {

    @Provides
    MapToolbarPresenter provideMapToolbarPresenter(EventInteractor eventInteractor) {
        return new MapToolbarPresenterImpl(eventInteractor);
    }

}
