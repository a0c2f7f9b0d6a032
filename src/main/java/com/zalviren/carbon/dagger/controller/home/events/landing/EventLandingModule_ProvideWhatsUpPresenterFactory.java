/*
 * Supplies a WhatsUpPresenter by resolving event, connection and attendee interactors and handing
 * them to EventLandingModule. A null return from the module is turned into a NullPointerException
 * with the standard message.
 */
package com.zalviren.carbon.dagger.controller.home.events.landing;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventLandingModule_ProvideWhatsUpPresenterFactory implements Factory<WhatsUpPresenter> {
  private final EventLandingModule module;

  /**
   * The three provider fields follow provideWhatsUpPresenter's parameter order, and get relies on
   * that order when it calls the module.
   */
  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  private final Provider<AttendeeInteractor> attendeeInteractorProvider;

  /**
   * Construction stores references without calling any provider, so it is cheap and can happen
   * before the interactors are available.
   */
  public EventLandingModule_ProvideWhatsUpPresenterFactory(EventLandingModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<AttendeeInteractor> attendeeInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.connectionInteractorProvider = connectionInteractorProvider;
    this.attendeeInteractorProvider = attendeeInteractorProvider;
  }

  /**
   * Each call creates a new presenter from freshly resolved interactors.
   */
  @Override
  public WhatsUpPresenter get() {
    // The providers run in the order event, connection, attendee. An exception from one leaves the
    // later ones unresolved and no presenter built.
    return Preconditions.checkNotNull(
        module.provideWhatsUpPresenter(eventInteractorProvider.get(), connectionInteractorProvider.get(), attendeeInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WhatsUpPresenter> create(EventLandingModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<AttendeeInteractor> attendeeInteractorProvider) {
    // Static form of the constructor, taking the module followed by the three providers.
    return new EventLandingModule_ProvideWhatsUpPresenterFactory(module, eventInteractorProvider, connectionInteractorProvider, attendeeInteractorProvider);
  }

  /** Proxies {@link EventLandingModule#provideWhatsUpPresenter}. */
  public static WhatsUpPresenter proxyProvideWhatsUpPresenter(EventLandingModule instance,
      EventInteractor eventInteractor, ConnectionInteractor connectionInteractor,
      AttendeeInteractor attendeeInteractor) {
    // For callers that already hold the three interactors; it skips the providers and the null
    // check.
    return instance.provideWhatsUpPresenter(eventInteractor, connectionInteractor, attendeeInteractor);
  }
}
