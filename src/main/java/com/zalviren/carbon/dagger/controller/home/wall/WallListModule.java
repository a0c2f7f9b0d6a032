/*
 * Supplies the wall post list presenter from the parent graph's event, wall and connection
 * interactors.
 */
package com.zalviren.carbon.dagger.controller.home.wall;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Binding of the wall's post list. None of them is scoped, so every injection gets a new
 * presenter.
 */
@Module
public class WallListModule {

    /**
     * All three parameters must be bound wherever this module is installed, or the Dagger build
     * fails.
     */
    @Provides
    WallListPresenter provideWallListPresenter(EventInteractor eventInteractor,
                                               WallInteractor wallInteractor,
                                               ConnectionInteractor connectionInteractor) {
        // Must not return null, because the method is not marked @Nullable.
        return new WallListPresenterImpl(eventInteractor, wallInteractor, connectionInteractor);
    }

}
