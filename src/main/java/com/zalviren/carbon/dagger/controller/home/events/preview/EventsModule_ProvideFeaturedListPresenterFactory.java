/*
 * Builds a FeaturedEventListPresenter on demand. get() pulls an EventInteractor from the stored
 * provider and passes it to EventsModule's provideFeaturedListPresenter. Because no result is
 * held, every call goes back to the module.
 */
package com.zalviren.carbon.dagger.controller.home.events.preview;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventsModule_ProvideFeaturedListPresenterFactory implements Factory<FeaturedEventListPresenter> {

  private final EventsModule module;
  /**
   * Read once per get() call, never during construction.
   */
  private final Provider<EventInteractor> eventInteractorProvider;

  public EventsModule_ProvideFeaturedListPresenterFactory(
      EventsModule module, Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public FeaturedEventListPresenter get() {
    // checkNotNull returns the presenter unchanged when it is non-null. Otherwise it throws a
    // NullPointerException with this message, so a null from the module surfaces here.
    return Preconditions.checkNotNull(
        module.provideFeaturedListPresenter(eventInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeaturedEventListPresenter> create(
      EventsModule module, Provider<EventInteractor> eventInteractorProvider) {
    // Equivalent to calling the constructor, but exposes only the Factory type.
    return new EventsModule_ProvideFeaturedListPresenterFactory(module, eventInteractorProvider);
  }

  /** Proxies {@link EventsModule#provideFeaturedListPresenter(EventInteractor)}. */
  public static FeaturedEventListPresenter proxyProvideFeaturedListPresenter(EventsModule instance, EventInteractor eventInteractor) {
    // Direct call with a caller-supplied interactor and no null check on the result.
    return instance.provideFeaturedListPresenter(eventInteractor);
  }
}
