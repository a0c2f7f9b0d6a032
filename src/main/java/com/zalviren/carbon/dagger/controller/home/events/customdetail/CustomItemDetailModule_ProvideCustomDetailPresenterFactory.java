/*
 * Produces CustomDetailPresenter instances by handing an ItemInteractor, fetched from its
 * provider, to CustomItemDetailModule.provideCustomDetailPresenter. The module and provider are
 * fixed at construction. Every get() resolves the interactor again, calls the module, and fails if
 * the module returns null.
 */
package com.zalviren.carbon.dagger.controller.home.events.customdetail;

import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CustomItemDetailModule_ProvideCustomDetailPresenterFactory
    implements Factory<CustomDetailPresenter> {
  private final CustomItemDetailModule module;

  private final Provider<ItemInteractor> itemInteractorProvider;

  public CustomItemDetailModule_ProvideCustomDetailPresenterFactory(
      CustomItemDetailModule module, Provider<ItemInteractor> itemInteractorProvider) {
    this.module = module;
    this.itemInteractorProvider = itemInteractorProvider;
  }

  /**
   * A null from the module surfaces here as NullPointerException with the message below. It fails
   * at injection time rather than later, at first use of the presenter.
   */
  @Override
  public CustomDetailPresenter get() {
    return Preconditions.checkNotNull(
        module.provideCustomDetailPresenter(itemInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CustomDetailPresenter> create(
      CustomItemDetailModule module, Provider<ItemInteractor> itemInteractorProvider) {
    return new CustomItemDetailModule_ProvideCustomDetailPresenterFactory(
        module, itemInteractorProvider);
  }

  /**
   * Proxies {@link CustomItemDetailModule#provideCustomDetailPresenter(ItemInteractor)}.
   */
  public static CustomDetailPresenter proxyProvideCustomDetailPresenter(
      CustomItemDetailModule instance, ItemInteractor itemInteractor) {
    // Bypasses the provider and the null check and returns the module's result as is.
    return instance.provideCustomDetailPresenter(itemInteractor);
  }
}
