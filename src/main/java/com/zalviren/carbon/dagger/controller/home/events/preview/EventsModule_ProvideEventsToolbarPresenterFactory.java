/*
 * Creates an EventsToolbarPresenter each time get() runs: an EventInteractor is fetched from the
 * provider and given to EventsModule's provideEventsToolbarPresenter. This factory keeps no state
 * beyond the two references set in the constructor.
 */
package com.zalviren.carbon.dagger.controller.home.events.preview;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.EventsToolbarPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventsModule_ProvideEventsToolbarPresenterFactory implements Factory<EventsToolbarPresenter> {
  private final EventsModule module;
  private final Provider<EventInteractor> eventInteractorProvider;

  public EventsModule_ProvideEventsToolbarPresenterFactory(
      EventsModule module, Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    // Stored unresolved, so whatever the provider does on get() happens at presenter-request time,
    // not when this factory is built.
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public EventsToolbarPresenter get() {
    // The interactor is fetched before the module call. A null presenter makes checkNotNull throw
    // a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideEventsToolbarPresenter(eventInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventsToolbarPresenter> create(
      EventsModule module, Provider<EventInteractor> eventInteractorProvider) {
    return new EventsModule_ProvideEventsToolbarPresenterFactory(module, eventInteractorProvider);
  }

  /** Proxies {@link EventsModule#provideEventsToolbarPresenter(EventInteractor)}. */
  public static EventsToolbarPresenter proxyProvideEventsToolbarPresenter(EventsModule instance, EventInteractor eventInteractor) {
    // Bypasses the provider and the null check, and uses the interactor the caller passes.
    return instance.provideEventsToolbarPresenter(eventInteractor);
  }
}
