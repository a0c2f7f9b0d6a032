/*
 * Builds a ConnectionsPresenter from three interactors, for connections, events and meetings,
 * which are drawn from providers captured together with the module by the constructor or by
 * create. Each get call resolves all three providers and passes the results to
 * provideConnectionsPresenter. The static proxy calls that module method with interactors the
 * caller supplies, so no provider is touched and no null check is applied.
 */
package com.zalviren.carbon.dagger.controller.home.connections;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionsModule_ProvideConnectionsPresenterFactory implements Factory<ConnectionsPresenter> {
  private final ConnectionsModule module;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<MeetingInteractor> meetingInteractorProvider;

  public ConnectionsModule_ProvideConnectionsPresenterFactory(ConnectionsModule module,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<MeetingInteractor> meetingInteractorProvider) {
    this.module = module;
    this.connectionInteractorProvider = connectionInteractorProvider;
    this.eventInteractorProvider = eventInteractorProvider;
    this.meetingInteractorProvider = meetingInteractorProvider;
  }

  @Override
  public ConnectionsPresenter get() {
    // The arguments are evaluated left to right, so the providers are asked in this order:
    // connection, event, meeting. If any provider throws, the later ones are not reached and the
    // module is not called. A null presenter from the module becomes a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(module.provideConnectionsPresenter(connectionInteractorProvider.get(), eventInteractorProvider.get(), meetingInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectionsPresenter> create(ConnectionsModule module,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<MeetingInteractor> meetingInteractorProvider) {
    // Construction is deferred work only; no interactor is requested here.
    return new ConnectionsModule_ProvideConnectionsPresenterFactory(module, connectionInteractorProvider, eventInteractorProvider, meetingInteractorProvider);
  }

  /**
   * Proxies
   * {@link ConnectionsModule#provideConnectionsPresenter(ConnectionInteractor, EventInteractor, MeetingInteractor)}
   * .
   */
  public static ConnectionsPresenter proxyProvideConnectionsPresenter(
      ConnectionsModule instance, ConnectionInteractor connectionInteractor,
      EventInteractor eventInteractor, MeetingInteractor meetingInteractor) {
    // The module's result is returned unchecked, so a null result reaches the caller.
    return instance.provideConnectionsPresenter(connectionInteractor, eventInteractor, meetingInteractor);
  }
}
