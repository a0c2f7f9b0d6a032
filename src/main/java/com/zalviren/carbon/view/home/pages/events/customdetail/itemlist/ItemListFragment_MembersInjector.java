/*
 * Fills an ItemListFragment's injected fields from two providers that it holds from construction
 * onward. injectMembers sets the presenter and then the OpenUriProvider, taking a fresh value from
 * each provider on every call. create builds an injector around the pair, and each static inject
 * method sets one field on a given fragment.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.itemlist;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItemListFragment_MembersInjector implements MembersInjector<ItemListFragment> {
  private final Provider<ItemListPresenter> presenterProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  public ItemListFragment_MembersInjector(
      Provider<ItemListPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider) {
    this.presenterProvider = presenterProvider;
    this.openUriProvider = openUriProvider;
  }

  public static MembersInjector<ItemListFragment> create(
      Provider<ItemListPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider) {
    return new ItemListFragment_MembersInjector(presenterProvider, openUriProvider);
  }

  @Override
  public void injectMembers(ItemListFragment instance) {
    // A null fragment is rejected here with a NullPointerException before either provider is asked
    // for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.openUriProvider = openUriProvider.get();
  }

  public static void injectPresenter(
      ItemListFragment instance, Provider<ItemListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectOpenUriProvider(
      ItemListFragment instance, Provider<OpenUriProvider> openUriProvider) {
    instance.openUriProvider = openUriProvider.get();
  }
}
