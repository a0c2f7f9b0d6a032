/*
 * Hands out a MyEventListPresenter per get() call, using an EventInteractor fetched from the
 * provider as the argument to EventsModule's provideMyEventListPresenter. The factory holds only
 * the module and the provider.
 */
package com.zalviren.carbon.dagger.controller.home.events.preview;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventsModule_ProvideMyEventListPresenterFactory implements Factory<MyEventListPresenter> {
  /**
   * The module instance whose provideMyEventListPresenter builds each presenter. It is kept by
   * reference and never replaced.
   */
  private final EventsModule module;
  private final Provider<EventInteractor> eventInteractorProvider;

  public EventsModule_ProvideMyEventListPresenterFactory(
      EventsModule module, Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public MyEventListPresenter get() {
    // The provider is asked for an interactor on every call. A null presenter leads to a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideMyEventListPresenter(eventInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyEventListPresenter> create(
      EventsModule module, Provider<EventInteractor> eventInteractorProvider) {
    return new EventsModule_ProvideMyEventListPresenterFactory(module, eventInteractorProvider);
  }

  /** Proxies {@link EventsModule#provideMyEventListPresenter(EventInteractor)}. */
  public static MyEventListPresenter proxyProvideMyEventListPresenter(EventsModule instance, EventInteractor eventInteractor) {
    // Skips both the provider lookup and the null check.
    return instance.provideMyEventListPresenter(eventInteractor);
  }
}
