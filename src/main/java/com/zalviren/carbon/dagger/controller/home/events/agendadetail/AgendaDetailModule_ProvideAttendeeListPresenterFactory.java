/*
 * Supplies the attendee list presenter for the agenda detail screen, typed as
 * BaseAttendeeListPresenter with Attendee items and a BaseAttendeeListView of Attendee. It draws
 * on event, attendee and connection interactors through
 * AgendaDetailModule.provideAttendeeListPresenter. The constructor or create stores three
 * providers. Each get() resolves them, calls the module and fails on a null result. The proxy
 * method calls the module directly with existing interactors.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The full parameterized type is part of the binding key, so an injection site must ask for
 * exactly BaseAttendeeListPresenter of Attendee and BaseAttendeeListView of Attendee to receive
 * this factory's output.
 */
public final class AgendaDetailModule_ProvideAttendeeListPresenterFactory implements Factory<BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>>> {
  private final AgendaDetailModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<AttendeeInteractor> attendeeInteractorProvider;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  public AgendaDetailModule_ProvideAttendeeListPresenterFactory(AgendaDetailModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<AttendeeInteractor> attendeeInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.attendeeInteractorProvider = attendeeInteractorProvider;
    this.connectionInteractorProvider = connectionInteractorProvider;
  }

  @Override
  public BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>> get() {
    // Interactors are resolved in order (event, attendee, connection) each time get() runs. A null
    // presenter from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideAttendeeListPresenter(eventInteractorProvider.get(), attendeeInteractorProvider.get(), connectionInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor; it repeats the long generic return type so callers keep
   * the attendee-typed Factory.
   */
  public static Factory<BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>>> create(
      AgendaDetailModule module, Provider<EventInteractor> eventInteractorProvider,
      Provider<AttendeeInteractor> attendeeInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider) {
    return new AgendaDetailModule_ProvideAttendeeListPresenterFactory(module, eventInteractorProvider, attendeeInteractorProvider, connectionInteractorProvider);
  }

  /** Proxies {@link AgendaDetailModule#provideAttendeeListPresenter(EventInteractor, AttendeeInteractor, ConnectionInteractor)}. */
  public static BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>> proxyProvideAttendeeListPresenter(
      AgendaDetailModule instance, EventInteractor eventInteractor,
      AttendeeInteractor attendeeInteractor, ConnectionInteractor connectionInteractor) {
    // No providers and no null check: the module's result is returned unchanged.
    return instance.provideAttendeeListPresenter(eventInteractor, attendeeInteractor, connectionInteractor);
  }
}
