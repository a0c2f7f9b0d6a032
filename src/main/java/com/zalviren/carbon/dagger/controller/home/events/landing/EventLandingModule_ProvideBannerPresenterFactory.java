/*
 * Supplies a BannerPresenter by calling EventLandingModule's no-argument provide method and
 * rejecting a null result. There are no providers to resolve, so the factory holds only the
 * module.
 */
package com.zalviren.carbon.dagger.controller.home.events.landing;

import com.zalviren.carbon.view.home.pages.events.banner.BannerPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventLandingModule_ProvideBannerPresenterFactory implements Factory<BannerPresenter> {
  /**
   * Must be the same module instance the subcomponent was built with, since get calls the module
   * directly.
   */
  private final EventLandingModule module;

  public EventLandingModule_ProvideBannerPresenterFactory(EventLandingModule module) {
    this.module = module;
  }

  @Override
  public BannerPresenter get() {
    // Each call yields a new BannerPresenterImpl. The null check can only fail if
    // provideBannerPresenter is changed to return null.
    return Preconditions.checkNotNull(
        module.provideBannerPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BannerPresenter> create(EventLandingModule module) {
    return new EventLandingModule_ProvideBannerPresenterFactory(module);
  }

  /** Proxies {@link EventLandingModule#provideBannerPresenter}. */
  public static BannerPresenter proxyProvideBannerPresenter(EventLandingModule instance) {
    // Calls the module method directly and does not check the result for null.
    return instance.provideBannerPresenter();
  }
}
