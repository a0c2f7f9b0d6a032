/*
 * Dagger members injector that sets MyEventListFragment's presenter from a Provider. injectMembers
 * throws on a null instance, while the static injectPresenter skips that check. Each call asks the
 * provider again, so whether the same presenter comes back depends on how it is provided.
 */
package com.zalviren.carbon.view.home.pages.events.list.my;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyEventListFragment_MembersInjector implements MembersInjector<MyEventListFragment> {
  private final Provider<MyEventListPresenter> presenterProvider;

  public MyEventListFragment_MembersInjector(
      Provider<MyEventListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyEventListFragment> create(
      Provider<MyEventListPresenter> presenterProvider) {
    return new MyEventListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyEventListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so it must stay visible to this package.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      MyEventListFragment instance, Provider<MyEventListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
