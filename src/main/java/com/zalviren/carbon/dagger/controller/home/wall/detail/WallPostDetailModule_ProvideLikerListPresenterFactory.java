/*
 * Builds LikerListPresenter instances through WallPostDetailModule.provideLikerListPresenter. It
 * feeds that method one WallInteractor and one ConnectionInteractor, each obtained from its stored
 * provider at the moment get() is called. Every get() repeats the lookups and the module call, so
 * no presenter is kept between calls. The static proxy offers a direct path for callers that
 * already hold both interactors.
 */
package com.zalviren.carbon.dagger.controller.home.wall.detail;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WallPostDetailModule_ProvideLikerListPresenterFactory implements Factory<LikerListPresenter> {
    private final WallPostDetailModule module;
    /**
     * Held as providers, so values are fetched per get() call rather than fixed when the factory
     * is made.
     */
    private final Provider<WallInteractor> wallInteractorProvider;
    private final Provider<ConnectionInteractor> connectionInteractorProvider;

    public WallPostDetailModule_ProvideLikerListPresenterFactory(WallPostDetailModule module, 
          Provider<WallInteractor> wallInteractorProvider, Provider<ConnectionInteractor> connectionInteractorProvider) {
        this.module = module;
        this.wallInteractorProvider = wallInteractorProvider;
        this.connectionInteractorProvider = connectionInteractorProvider;
    }

    @Override
    public LikerListPresenter get() {
        // Both providers are queried before the module method runs. The presenter it returns must
        // be non-null, or a NullPointerException with the message at the end of this statement is
        // thrown.
        return Preconditions.checkNotNull(
            module.provideLikerListPresenter(wallInteractorProvider.get(), connectionInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LikerListPresenter> create(WallPostDetailModule module, Provider<WallInteractor> wallInteractorProvider, 
            Provider<ConnectionInteractor> connectionInteractorProvider) {
        return new WallPostDetailModule_ProvideLikerListPresenterFactory(module, wallInteractorProvider, connectionInteractorProvider);
    }

    /** Proxies {@link WallPostDetailModule#provideLikerListPresenter(WallInteractor, ConnectionInteractor)}. */
    public static LikerListPresenter proxyProvideLikerListPresenter(WallPostDetailModule instance, WallInteractor wallInteractor, ConnectionInteractor connectionInteractor) {
        // Passes the caller's interactors straight through, without a null check on the result.
        return instance.provideLikerListPresenter(wallInteractor, connectionInteractor);
    }
}
