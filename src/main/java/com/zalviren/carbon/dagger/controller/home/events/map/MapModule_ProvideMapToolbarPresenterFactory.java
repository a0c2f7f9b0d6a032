/*
 * Supplies a MapToolbarPresenter on demand by taking an EventInteractor from the injected provider
 * and passing it to MapModule's provideMapToolbarPresenter. The constructor only stores
 * references. Nothing is cached, so each get() calls the module method again.
 */
package com.zalviren.carbon.dagger.controller.home.events.map;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideMapToolbarPresenterFactory implements Factory<MapToolbarPresenter> {
  private final MapModule module;
  private final Provider<EventInteractor> eventInteractorProvider;

  public MapModule_ProvideMapToolbarPresenterFactory(
      MapModule module, Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider =eventInteractorProvider;
  }

  @Override
  public MapToolbarPresenter get() {
    // If the module returns null, checkNotNull throws a NullPointerException with the message
    // below, so get() never hands back null.
    return Preconditions.checkNotNull(
        module.provideMapToolbarPresenter(eventInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MapToolbarPresenter> create(
      MapModule module, Provider<EventInteractor> eventInteractorProvider) {
    return new MapModule_ProvideMapToolbarPresenterFactory(module, eventInteractorProvider);
  }

  /** Proxies {@link MapModule#provideMapToolbarPresenter(EventInteractor)}. */
  public static MapToolbarPresenter proxyProvideMapToolbarPresenter(MapModule instance, EventInteractor eventInteractor) {
    // Takes the interactor from the caller instead of the provider and does no null check, so the
    // result is exactly what the module returns.
    return instance.provideMapToolbarPresenter(eventInteractor);
  }
}
