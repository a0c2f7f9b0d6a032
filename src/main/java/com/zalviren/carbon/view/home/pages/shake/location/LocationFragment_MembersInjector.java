/*
 * Fills a LocationFragment's presenter field from a Dagger provider. This is done either by an
 * instance made through create, whose injectMembers rejects a null fragment, or by the static
 * injectPresenter, which skips that check.
 */
package com.zalviren.carbon.view.home.pages.shake.location;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationFragment_MembersInjector implements MembersInjector<LocationFragment> {
  private final Provider<LocationPresenter> presenterProvider;

  public LocationFragment_MembersInjector(
      Provider<LocationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LocationFragment> create(
      Provider<LocationPresenter> presenterProvider) {
    return new LocationFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LocationFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once per injection, and its result replaces whatever presenter the
    // fragment held.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      LocationFragment instance, Provider<LocationPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
