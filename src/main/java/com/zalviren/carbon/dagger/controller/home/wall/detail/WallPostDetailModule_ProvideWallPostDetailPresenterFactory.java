/*
 * Supplies WallPostDetailPresenter instances by calling
 * WallPostDetailModule.provideWallPostDetailPresenter. It passes an EventInteractor, a
 * WallInteractor and a ConnectionInteractor in that order, each pulled from a stored provider when
 * get() runs. The constructor and create only record the module and providers, so no dependency is
 * resolved until the first get(). Each further call queries all three providers and invokes the
 * module again. The static proxy makes the same module call with interactors supplied directly.
 */
package com.zalviren.carbon.dagger.controller.home.wall.detail;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WallPostDetailModule_ProvideWallPostDetailPresenterFactory implements Factory<WallPostDetailPresenter> {
    private final WallPostDetailModule module;
    /**
     * This file differs from the comment-list and liker-list factories of the same module by also
     * needing an event interactor.
     */
    private final Provider<EventInteractor> eventInteractorProvider;
    private final Provider<WallInteractor> wallInteractorProvider;
    private final Provider<ConnectionInteractor> connectionInteractorProvider;

    public WallPostDetailModule_ProvideWallPostDetailPresenterFactory(WallPostDetailModule module, 
          Provider<EventInteractor> eventInteractorProvider, Provider<WallInteractor> wallInteractorProvider, 
          Provider<ConnectionInteractor> connectionInteractorProvider) {
        this.module = module;
        this.eventInteractorProvider = eventInteractorProvider;
        this.wallInteractorProvider = wallInteractorProvider;
        this.connectionInteractorProvider = connectionInteractorProvider;
    }

    @Override
    public WallPostDetailPresenter get() {
        // Provider order matches the module method's parameters: event, then wall, then
        // connection. A null presenter raises a NullPointerException with the message below.
        return Preconditions.checkNotNull(
            module.provideWallPostDetailPresenter(eventInteractorProvider.get(), wallInteractorProvider.get(), connectionInteractorProvider.get()), 
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WallPostDetailPresenter> create(WallPostDetailModule module, Provider<EventInteractor> eventInteractorProvider, 
            Provider<WallInteractor> wallInteractorProvider, Provider<ConnectionInteractor> connectionInteractorProvider) {
        return new WallPostDetailModule_ProvideWallPostDetailPresenterFactory(
            module, 
            eventInteractorProvider, 
            wallInteractorProvider, 
            connectionInteractorProvider);
    }

    /** 
     * Proxies {@link WallPostDetailModule#provideWallPostDetailPresenter(EventInteractor, WallInteractor, ConnectionInteractor)}.
     */
    public static WallPostDetailPresenter proxyProvideWallPostDetailPresenter(WallPostDetailModule instance, EventInteractor eventInteractor, WallInteractor wallInteractor, ConnectionInteractor connectionInteractor) {
        // Bypasses the providers and the null check that get() applies.
        return instance.provideWallPostDetailPresenter(eventInteractor, wallInteractor, connectionInteractor);
    }
}
