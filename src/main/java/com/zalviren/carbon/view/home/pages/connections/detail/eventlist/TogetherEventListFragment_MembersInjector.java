package com.zalviren.carbon.view.home.pages.connections.detail.eventlist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TogetherEventListFragment_MembersInjector implements MembersInjector<TogetherEventListFragment> {
  private final Provider<TogetherEventListPresenter> presenterProvider;

  public TogetherEventListFragment_MembersInjector(
      Provider<TogetherEventListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TogetherEventListFragment> create(
      Provider<TogetherEventListPresenter> presenterProvider) {
    return new TogetherEventListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TogetherEventListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      TogetherEventListFragment instance, Provider<TogetherEventListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
