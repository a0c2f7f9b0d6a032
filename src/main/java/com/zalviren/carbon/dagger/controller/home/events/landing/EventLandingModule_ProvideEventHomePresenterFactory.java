/*
 * Supplies the EventLandingPresenter by resolving four dependencies (event interactor, review
 * manager, Zoom interactor and URI opener) and passing them to EventLandingModule's
 * provideEventHomePresenter. The get method checks the result for null. The proxy lets callers
 * pass resolved values straight to the module.
 */
package com.zalviren.carbon.dagger.controller.home.events.landing;

import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.zoom.ZoomInteractor;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingPresenter;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventLandingModule_ProvideEventHomePresenterFactory implements Factory<EventLandingPresenter> {
  private final EventLandingModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  /**
   * Holds the CarbonReviewManager binding; the module names the matching parameter
   * carbonReviewProvider.
   */
  private final Provider<CarbonReviewManager> carbonReviewManagerProvider;

  private final Provider<ZoomInteractor> zoomInteractorProvider;

  /**
   * Despite its name, this field is a Provider whose get yields an OpenUriProvider instance; it is
   * not itself the OpenUriProvider.
   */
  private final Provider<OpenUriProvider> openUriProvider;

  /**
   * Only keeps references; the four providers are not called until get runs.
   */
  public EventLandingModule_ProvideEventHomePresenterFactory(EventLandingModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider,
      Provider<ZoomInteractor> zoomInteractorProvider,
      Provider<OpenUriProvider> openUriProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.carbonReviewManagerProvider = carbonReviewManagerProvider;
    this.zoomInteractorProvider = zoomInteractorProvider;
    this.openUriProvider = openUriProvider;
  }

  /**
   * Each call resolves all four providers again and builds a new presenter.
   */
  @Override
  public EventLandingPresenter get() {
    // The arguments are resolved in the module method's parameter order: event, review, Zoom, then
    // URI. Reordering them here would break compilation only where the adjacent types differ, and
    // all four differ, so a mismatch is caught.
    return Preconditions.checkNotNull(
        module.provideEventHomePresenter(eventInteractorProvider.get(), carbonReviewManagerProvider.get(), zoomInteractorProvider.get(), openUriProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventLandingPresenter> create(EventLandingModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider,
      Provider<ZoomInteractor> zoomInteractorProvider, Provider<OpenUriProvider> openUriProvider) {
    // Static form of the constructor, taking the same five arguments in the same order.
    return new EventLandingModule_ProvideEventHomePresenterFactory(module, eventInteractorProvider, carbonReviewManagerProvider, zoomInteractorProvider, openUriProvider);
  }

  /** Proxies {@link EventLandingModule#provideEventHomePresenter}. */
  public static EventLandingPresenter proxyProvideEventHomePresenter(EventLandingModule instance,
      EventInteractor eventInteractor, CarbonReviewManager carbonReviewProvider,
      ZoomInteractor zoomInteractor, OpenUriProvider openUriProvider) {
    // Passes the caller's values straight to the module and does not check the result for null.
    return instance.provideEventHomePresenter(eventInteractor, carbonReviewProvider, zoomInteractor, openUriProvider);
  }
}
