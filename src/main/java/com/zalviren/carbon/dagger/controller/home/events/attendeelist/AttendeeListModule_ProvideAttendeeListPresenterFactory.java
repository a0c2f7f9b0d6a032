/*
 * Builds AttendeeListPresenter for injection by passing three interactors (event, attendee and
 * connection) to AttendeeListModule. The module and one provider per interactor are held from
 * construction on. The providers are only queried when get() runs, so building the factory never
 * resolves any interactor. Both get() and the static proxy route to the same module method; only
 * get() rejects a null result.
 */
package com.zalviren.carbon.dagger.controller.home.events.attendeelist;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AttendeeListModule_ProvideAttendeeListPresenterFactory
    implements Factory<AttendeeListPresenter> {
  private final AttendeeListModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<AttendeeInteractor> attendeeInteractorProvider;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  public AttendeeListModule_ProvideAttendeeListPresenterFactory(
      AttendeeListModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<AttendeeInteractor> attendeeInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.attendeeInteractorProvider = attendeeInteractorProvider;
    this.connectionInteractorProvider = connectionInteractorProvider;
  }

  /**
   * The providers are queried in argument order (event, then attendee, then connection) because
   * Java evaluates arguments left to right. That order matters only if a provider's get() has side
   * effects. Nothing is cached, so two calls invoke all three providers and the module twice. A
   * null result throws NullPointerException with the message below.
   */
  @Override
  public AttendeeListPresenter get() {
    return Preconditions.checkNotNull(
        module.provideAttendeeListPresenter(
            eventInteractorProvider.get(),
            attendeeInteractorProvider.get(),
            connectionInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut to the constructor, taking the module and the three providers in the same
   * order.
   */
  public static Factory<AttendeeListPresenter> create(
      AttendeeListModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<AttendeeInteractor> attendeeInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider) {
    return new AttendeeListModule_ProvideAttendeeListPresenterFactory(
        module,
        eventInteractorProvider,
        attendeeInteractorProvider,
        connectionInteractorProvider);
  }

  /**
   * Proxies {@link
   * AttendeeListModule#provideAttendeeListPresenter(EventInteractor,AttendeeInteractor,ConnectionInteractor)}.
   */
  public static AttendeeListPresenter proxyProvideAttendeeListPresenter(
      AttendeeListModule instance,
      EventInteractor eventInteractor,
      AttendeeInteractor attendeeInteractor,
      ConnectionInteractor connectionInteractor) {
    // For callers that already hold concrete interactors. There is no provider lookup and no null
    // check, so a null from the module is returned unchanged.
    return instance.provideAttendeeListPresenter(
        eventInteractor, attendeeInteractor, connectionInteractor);
  }
}
