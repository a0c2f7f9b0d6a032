/*
 * Yields a PastEventListPresenter on each get() call. It obtains an EventInteractor from the
 * provider and passes it into EventsModule's providePastEventListPresenter. Only the two
 * constructor arguments are stored, and no presenter is reused across calls.
 */
package com.zalviren.carbon.dagger.controller.home.events.preview;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventsModule_ProvidePastEventListPresenterFactory implements Factory<PastEventListPresenter> {
  private final EventsModule module;
  private final Provider<EventInteractor> eventInteractorProvider;

  public EventsModule_ProvidePastEventListPresenterFactory(
      EventsModule module, Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public PastEventListPresenter get() {
    // Resolving the interactor happens here, at call time. If the module yields null, checkNotNull
    // throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePastEventListPresenter(eventInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PastEventListPresenter> create(
      EventsModule module, Provider<EventInteractor> eventInteractorProvider) {
    // Static entry point returning a new factory bound to the given module and provider.
    return new EventsModule_ProvidePastEventListPresenterFactory(module, eventInteractorProvider);
  }

  /** Proxies {@link EventsModule#providePastEventListPresenter(EventInteractor)}. */
  public static PastEventListPresenter proxyProvidePastEventListPresenter(EventsModule instance, EventInteractor eventInteractor) {
    // Uses the interactor passed in and returns the module's result without checking it for null.
    return instance.providePastEventListPresenter(eventInteractor);
  }
}
