/*
 * Sets ConnectionDetailToolbarFragment's injected presenter field from a Provider under Dagger's
 * MembersInjector contract; the constructor and create only store the provider for later calls.
 */
package com.zalviren.carbon.view.home.pages.connections.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectionDetailToolbarFragment_MembersInjector implements MembersInjector<ConnectionDetailToolbarFragment> {
  private final Provider<ConnectionDetailPresenter> presenterProvider;

  public ConnectionDetailToolbarFragment_MembersInjector(
      Provider<ConnectionDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConnectionDetailToolbarFragment> create(
      Provider<ConnectionDetailPresenter> presenterProvider) {
    return new ConnectionDetailToolbarFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConnectionDetailToolbarFragment instance) {
    // A null fragment gets a NullPointerException and nothing is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ConnectionDetailToolbarFragment instance, Provider<ConnectionDetailPresenter> presenterProvider) {
    // Static form of the same assignment, with no null check; each call asks the provider again.
    instance.presenter = presenterProvider.get();
  }
}
