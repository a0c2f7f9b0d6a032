/*
 * Supplies WallListPresenter instances by delegating to WallListModule.provideWallListPresenter.
 * The constructor, or create, only stores the module and three providers. Each get() call then
 * pulls one EventInteractor, one WallInteractor and one ConnectionInteractor from those providers
 * and passes them to the module in that order. The static proxy method reaches the same module
 * method for callers that already hold the three interactors.
 */
package com.zalviren.carbon.dagger.controller.home.wall;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WallListModule_ProvideWallListPresenterFactory implements Factory<WallListPresenter> {
    /**
     * Providers are kept instead of their values, so each get() asks them again. Whether that
     * yields a shared or a new interactor depends on how each provider was built.
     */
    private final WallListModule module;
    private final Provider<EventInteractor> eventInteractorProvider;
    private final Provider<WallInteractor> wallInteractorProvider;
    private final Provider<ConnectionInteractor> connectionInteractorProvider;

    public WallListModule_ProvideWallListPresenterFactory(WallListModule module, Provider<EventInteractor> eventInteractorProvider, 
          Provider<WallInteractor> wallInteractorProvider, Provider<ConnectionInteractor> connectionInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
        this.wallInteractorProvider = wallInteractorProvider;
        this.connectionInteractorProvider = connectionInteractorProvider;
    }

    @Override
    public WallListPresenter get() {
        // Nothing is cached here, so the module method runs on every call. A null result from it
        // raises a NullPointerException with the message below, so get() never returns null.
        return Preconditions.checkNotNull(
            module.provideWallListPresenter(eventInteractorProvider.get(), wallInteractorProvider.get(), connectionInteractorProvider.get()), 
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WallListPresenter> create(WallListModule module, Provider<EventInteractor> eventInteractorProvider, 
            Provider<WallInteractor> wallInteractorProvider, Provider<ConnectionInteractor> connectionInteractorProvider) {
        return new WallListModule_ProvideWallListPresenterFactory(module, eventInteractorProvider, wallInteractorProvider, connectionInteractorProvider);
    }

    /** Proxies {@link WallListModule#provideWallListPresenter(EventInteractor, WallInteractor, ConnectionInteractor)}. */
    public static WallListPresenter proxyProvideWallListPresenter(WallListModule instance, EventInteractor eventInteractor, WallInteractor wallInteractor, ConnectionInteractor connectionInteractor) {
        // Unlike get(), this path has no null check and takes ready-made interactors instead of
        // providers.
        return instance.provideWallListPresenter(eventInteractor, wallInteractor, connectionInteractor);
    }
}
