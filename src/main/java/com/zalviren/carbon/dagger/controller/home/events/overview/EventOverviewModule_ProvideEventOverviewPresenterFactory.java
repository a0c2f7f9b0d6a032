/*
 * Produces an EventOverviewPresenter whenever get() is called, by resolving an EventInteractor
 * through the stored provider and handing it to EventOverviewModule's
 * provideEventOverviewPresenter. The module and provider are fixed at construction, and no
 * presenter is kept between calls.
 */
package com.zalviren.carbon.dagger.controller.home.events.overview;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventOverviewModule_ProvideEventOverviewPresenterFactory implements Factory<EventOverviewPresenter> {
  private final EventOverviewModule module;
  /**
   * Queried inside get() rather than here, so the interactor is resolved only when a presenter is
   * actually requested, and once per request.
   */
  private final Provider<EventInteractor> eventInteractorProvider;

  public EventOverviewModule_ProvideEventOverviewPresenterFactory(
      EventOverviewModule module, Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider =eventInteractorProvider;
  }

  @Override
  public EventOverviewPresenter get() {
    // A null result from the module becomes a NullPointerException with this message rather than a
    // null return.
    return Preconditions.checkNotNull(
        module.provideEventOverviewPresenter(eventInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventOverviewPresenter> create(
          EventOverviewModule module, Provider<EventInteractor> eventInteractorProvider) {
    // Returns the same object the public constructor would, typed as Factory.
    return new EventOverviewModule_ProvideEventOverviewPresenterFactory(module, eventInteractorProvider);
  }

  /** Proxies {@link EventOverviewModule#provideEventOverviewPresenter(EventInteractor)}. */
  public static EventOverviewPresenter proxyProvideEventOverviewPresenter(EventOverviewModule instance, EventInteractor eventInteractor) {
    return instance.provideEventOverviewPresenter(eventInteractor);
  }
}
