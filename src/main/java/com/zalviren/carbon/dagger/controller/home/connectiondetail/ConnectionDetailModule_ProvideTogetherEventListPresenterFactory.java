/*
 * Produces a TogetherEventListPresenter by handing an EventInteractor, taken from the stored
 * provider, to the module's provideTogetherEventListPresenter. The constructor, or create, fixes
 * the module and the provider. The static proxy takes the interactor straight from the caller.
 */
package com.zalviren.carbon.dagger.controller.home.connectiondetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionDetailModule_ProvideTogetherEventListPresenterFactory implements Factory<TogetherEventListPresenter> {
  private final ConnectionDetailModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  public ConnectionDetailModule_ProvideTogetherEventListPresenterFactory(ConnectionDetailModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public TogetherEventListPresenter get() {
    // The provider is asked for an EventInteractor on every call. checkNotNull makes a null
    // presenter from the module fail at once with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideTogetherEventListPresenter(eventInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TogetherEventListPresenter> create(ConnectionDetailModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    return new ConnectionDetailModule_ProvideTogetherEventListPresenterFactory(module, eventInteractorProvider);
  }

  /** Proxies {@link ConnectionDetailModule#provideTogetherEventListPresenter(EventInteractor)}. */
  public static TogetherEventListPresenter proxyProvideTogetherEventListPresenter(
      ConnectionDetailModule instance, EventInteractor eventInteractor) {
    // This skips the null check that get applies.
    return instance.provideTogetherEventListPresenter(eventInteractor);
  }
}
