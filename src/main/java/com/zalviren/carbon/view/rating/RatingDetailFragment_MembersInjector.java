/*
 * Dagger members injector that fills RatingDetailFragment's presenter field from a provider.
 * injectMembers rejects a null fragment, while the static injectPresenter assigns without
 * checking.
 */
package com.zalviren.carbon.view.rating;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RatingDetailFragment_MembersInjector implements MembersInjector<RatingDetailFragment> {
  private final Provider<RatingDetailFragmentPresenter> presenterProvider;

  public RatingDetailFragment_MembersInjector(
      Provider<RatingDetailFragmentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RatingDetailFragment> create(
      Provider<RatingDetailFragmentPresenter> presenterProvider) {
    return new RatingDetailFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RatingDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider for a presenter; whether that is a new instance depends on
    // the provider.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(RatingDetailFragment instance,
      Provider<RatingDetailFragmentPresenter> presenterProvider) {
    // Static path that does the same assignment without the null check.
    instance.presenter = presenterProvider.get();
  }
}
