/*
 * Builds a ConnectionDetailPresenter from two dependencies, a ConnectionInteractor and an
 * EventInteractor, which are drawn from the providers held by the factory. The module instance and
 * both providers are captured once, by the constructor or by create. Each get call then resolves
 * both interactors and hands them to provideConnectionDetailPresenter. The static proxy reaches
 * the same module method with interactors the caller supplies, so no provider is involved.
 */
package com.zalviren.carbon.dagger.controller.home.connectiondetail;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionDetailModule_ProvideConnectionDetailPresenterFactory implements Factory<ConnectionDetailPresenter> {
  private final ConnectionDetailModule module;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  private final Provider<EventInteractor> eventInteractorProvider;

  public ConnectionDetailModule_ProvideConnectionDetailPresenterFactory(ConnectionDetailModule module,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.connectionInteractorProvider = connectionInteractorProvider;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public ConnectionDetailPresenter get() {
    // Java evaluates arguments left to right, so the connection provider is asked before the event
    // provider. A null result from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideConnectionDetailPresenter(connectionInteractorProvider.get(), eventInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectionDetailPresenter> create(ConnectionDetailModule module,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<EventInteractor> eventInteractorProvider) {
    // This only wraps the constructor; no provider is called until get runs.
    return new ConnectionDetailModule_ProvideConnectionDetailPresenterFactory(module, connectionInteractorProvider, eventInteractorProvider);
  }

  /**
   * Proxies
   * {@link ConnectionDetailModule#provideConnectionDetailPresenter(ConnectionInteractor, EventInteractor)}
   * .
   */
  public static ConnectionDetailPresenter proxyProvideConnectionDetailPresenter(
      ConnectionDetailModule instance, ConnectionInteractor connectionInteractor,
      EventInteractor eventInteractor) {
    // Here no null check wraps the module's result, unlike in get.
    return instance.provideConnectionDetailPresenter(connectionInteractor, eventInteractor);
  }
}
