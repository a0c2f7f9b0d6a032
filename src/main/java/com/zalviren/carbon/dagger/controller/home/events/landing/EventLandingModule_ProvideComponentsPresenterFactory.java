/*
 * Supplies a ComponentsPresenter by resolving an EventInteractor and passing it to
 * EventLandingModule. A null result from the module method raises a NullPointerException carrying
 * the message shown in get.
 */
package com.zalviren.carbon.dagger.controller.home.events.landing;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventLandingModule_ProvideComponentsPresenterFactory implements Factory<ComponentsPresenter> {
  private final EventLandingModule module;

  /**
   * Resolved on each get, so the presenter receives whatever instance the graph's binding for
   * EventInteractor yields at that moment.
   */
  private final Provider<EventInteractor> eventInteractorProvider;

  public EventLandingModule_ProvideComponentsPresenterFactory(EventLandingModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public ComponentsPresenter get() {
    // The interactor is fetched before the module method runs, so a failing provider stops
    // construction before any presenter exists.
    return Preconditions.checkNotNull(
        module.provideComponentsPresenter(eventInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ComponentsPresenter> create(EventLandingModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    // Equivalent to calling the constructor; it is returned as a Factory so callers depend only on
    // that type.
    return new EventLandingModule_ProvideComponentsPresenterFactory(module, eventInteractorProvider);
  }

  /** Proxies {@link EventLandingModule#provideComponentsPresenter}. */
  public static ComponentsPresenter proxyProvideComponentsPresenter(EventLandingModule instance,
      EventInteractor eventInteractor) {
    // Skips the provider lookup and the null check by using the interactor the caller passes in.
    return instance.provideComponentsPresenter(eventInteractor);
  }
}
