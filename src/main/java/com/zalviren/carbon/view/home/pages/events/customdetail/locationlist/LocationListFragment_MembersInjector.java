/*
 * Sets a LocationListFragment's presenter field from one provider: injectMembers rejects a null
 * fragment and then takes a value from the provider, create wraps the provider in a new injector,
 * and injectPresenter makes the same assignment for a given fragment and provider.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.locationlist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationListFragment_MembersInjector implements MembersInjector<LocationListFragment> {
  private final Provider<LocationListPresenter> presenterProvider;

  public LocationListFragment_MembersInjector(
      Provider<LocationListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LocationListFragment> create(
      Provider<LocationListPresenter> presenterProvider) {
    return new LocationListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LocationListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      LocationListFragment instance, Provider<LocationListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
