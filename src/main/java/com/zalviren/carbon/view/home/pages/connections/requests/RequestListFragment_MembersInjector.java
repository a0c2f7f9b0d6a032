/*
 * Dagger members injector for the request list fragment: it takes a presenter from its provider
 * and writes it into the fragment's injected field.
 */
package com.zalviren.carbon.view.home.pages.connections.requests;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RequestListFragment_MembersInjector implements MembersInjector<RequestListFragment> {
  private final Provider<RequestListPresenter> presenterProvider;

  public RequestListFragment_MembersInjector(
      Provider<RequestListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RequestListFragment> create(
      Provider<RequestListPresenter> presenterProvider) {
    return new RequestListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RequestListFragment instance) {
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
      RequestListFragment instance, Provider<RequestListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
