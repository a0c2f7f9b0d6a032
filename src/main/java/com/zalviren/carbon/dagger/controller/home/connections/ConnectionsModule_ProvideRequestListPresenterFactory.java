/*
 * Supplies a RequestListPresenter by feeding a ConnectionInteractor and an EventInteractor,
 * obtained from stored providers, into the module's provideRequestListPresenter. The constructor,
 * or create, captures the module and both providers. get does the lookup and call each time it is
 * invoked. The static proxy takes both interactors from the caller instead.
 */
package com.zalviren.carbon.dagger.controller.home.connections;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionsModule_ProvideRequestListPresenterFactory implements Factory<RequestListPresenter> {
  private final ConnectionsModule module;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  private final Provider<EventInteractor> eventInteractorProvider;

  public ConnectionsModule_ProvideRequestListPresenterFactory(ConnectionsModule module,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.connectionInteractorProvider = connectionInteractorProvider;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public RequestListPresenter get() {
    // The connection provider is asked before the event provider, following Java's left-to-right
    // argument order. A null return from the module fails here with a NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(module.provideRequestListPresenter(connectionInteractorProvider.get(), eventInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RequestListPresenter> create(ConnectionsModule module,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<EventInteractor> eventInteractorProvider) {
    // No provider is called here; the lookups wait until get.
    return new ConnectionsModule_ProvideRequestListPresenterFactory(module, connectionInteractorProvider, eventInteractorProvider);
  }

  /**
   * Proxies
   * {@link ConnectionsModule#provideRequestListPresenter(ConnectionInteractor, EventInteractor)}.
   */
  public static RequestListPresenter proxyProvideRequestListPresenter(
      ConnectionsModule instance, ConnectionInteractor connectionInteractor,
      EventInteractor eventInteractor) {
    // Unlike get, this path does not guard against a null presenter.
    return instance.provideRequestListPresenter(connectionInteractor, eventInteractor);
  }
}
