/*
 * Provides LocationListPresenter by passing an EventInteractor from its provider to
 * CustomItemDetailModule.provideLocationListPresenter. Only the event interactor is needed, unlike
 * the item-list factory on the same module, which also takes an ItemInteractor. get() re-resolves
 * the provider and re-invokes the module on every call, and refuses a null result.
 */
package com.zalviren.carbon.dagger.controller.home.events.customdetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CustomItemDetailModule_ProvideLocationListPresenterFactory
    implements Factory<LocationListPresenter> {
  private final CustomItemDetailModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  public CustomItemDetailModule_ProvideLocationListPresenterFactory(
      CustomItemDetailModule module, Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  /**
   * If the module returns null, NullPointerException with the message below is thrown here, so
   * injection fails where the presenter is requested.
   */
  @Override
  public LocationListPresenter get() {
    return Preconditions.checkNotNull(
        module.provideLocationListPresenter(eventInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationListPresenter> create(
      CustomItemDetailModule module, Provider<EventInteractor> eventInteractorProvider) {
    return new CustomItemDetailModule_ProvideLocationListPresenterFactory(
        module, eventInteractorProvider);
  }

  /**
   * Proxies {@link CustomItemDetailModule#provideLocationListPresenter(EventInteractor)}.
   */
  public static LocationListPresenter proxyProvideLocationListPresenter(
      CustomItemDetailModule instance, EventInteractor eventInteractor) {
    // Skips the provider and the null check.
    return instance.provideLocationListPresenter(eventInteractor);
  }
}
