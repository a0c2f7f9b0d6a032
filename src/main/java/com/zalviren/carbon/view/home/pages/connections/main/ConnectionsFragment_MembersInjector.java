/*
 * Dagger members injector for the connections fragment: it takes a presenter from its provider and
 * writes it into the fragment's injected field.
 */
package com.zalviren.carbon.view.home.pages.connections.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectionsFragment_MembersInjector implements MembersInjector<ConnectionsFragment> {
  private final Provider<ConnectionsPresenter> presenterProvider;

  public ConnectionsFragment_MembersInjector(
      Provider<ConnectionsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConnectionsFragment> create(
      Provider<ConnectionsPresenter> presenterProvider) {
    return new ConnectionsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConnectionsFragment instance) {
    // A null fragment fails at once with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form that writes the same field but skips the null check.
   */
  public static void injectPresenter(
      ConnectionsFragment instance, Provider<ConnectionsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
