/*
 * Delivers an UpcomingEventListPresenter whenever get() is invoked. It fetches an EventInteractor
 * from the provider and hands it to EventsModule's provideUpcomingEventListPresenter. Apart from
 * the module and provider references there is no state, and the module is asked again on every
 * call.
 */
package com.zalviren.carbon.dagger.controller.home.events.preview;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventsModule_ProvideUpcomingEventListPresenterFactory implements Factory<UpcomingEventListPresenter> {
  private final EventsModule module;
  /**
   * Held unresolved until get(), so each presenter request triggers one provider lookup.
   */
  private final Provider<EventInteractor> eventInteractorProvider;

  public EventsModule_ProvideUpcomingEventListPresenterFactory(
      EventsModule module, Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public UpcomingEventListPresenter get() {
    // A null presenter from the module is rejected with a NullPointerException carrying the
    // message below.
    return Preconditions.checkNotNull(
        module.provideUpcomingEventListPresenter(eventInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpcomingEventListPresenter> create(
      EventsModule module, Provider<EventInteractor> eventInteractorProvider) {
    return new EventsModule_ProvideUpcomingEventListPresenterFactory(module, eventInteractorProvider);
  }

  /** Proxies {@link EventsModule#provideUpcomingEventListPresenter(EventInteractor)}. */
  public static UpcomingEventListPresenter proxyProvideUpcomingEventListPresenter(EventsModule instance, EventInteractor eventInteractor) {
    // Calls the module with the caller's interactor and applies no null check.
    return instance.provideUpcomingEventListPresenter(eventInteractor);
  }
}
