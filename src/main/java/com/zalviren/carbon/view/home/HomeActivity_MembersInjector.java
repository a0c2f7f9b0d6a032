package com.zalviren.carbon.view.home;

import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<HomeActivityPresenter> presenterProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  private final Provider<CarbonReviewManager> reviewManagerProvider;

  public HomeActivity_MembersInjector(Provider<HomeActivityPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonReviewManager> reviewManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.openUriProvider = openUriProvider;
    this.reviewManagerProvider = reviewManagerProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<HomeActivityPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonReviewManager> reviewManagerProvider) {
    return new HomeActivity_MembersInjector(presenterProvider, openUriProvider, reviewManagerProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.openUriProvider = openUriProvider.get();
    instance.reviewManager = reviewManagerProvider.get();
  }

  public static void injectPresenter(HomeActivity instance,
      Provider<HomeActivityPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectOpenUriProvider(HomeActivity instance,
      Provider<OpenUriProvider> openUriProvider) {
    instance.openUriProvider = openUriProvider.get();
  }

  public static void injectReviewManager(HomeActivity instance,
      Provider<CarbonReviewManager> reviewManagerProvider) {
    instance.reviewManager = reviewManagerProvider.get();
  }
}
