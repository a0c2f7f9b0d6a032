/*
 * Supplies ItemListPresenter from CustomItemDetailModule, which needs both an EventInteractor and
 * an ItemInteractor. The same module class also backs the factories for the custom detail,
 * location, property and session presenters shown alongside. Each get() pulls both interactors
 * from their providers, calls provideItemListPresenter, and requires a non-null result.
 */
package com.zalviren.carbon.dagger.controller.home.events.customdetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CustomItemDetailModule_ProvideItemListPresenterFactory
    implements Factory<ItemListPresenter> {
  private final CustomItemDetailModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<ItemInteractor> itemInteractorProvider;

  public CustomItemDetailModule_ProvideItemListPresenterFactory(
      CustomItemDetailModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<ItemInteractor> itemInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.itemInteractorProvider = itemInteractorProvider;
  }

  /**
   * The event interactor is resolved before the item interactor, following argument order. Neither
   * is cached between calls, so repeated get() calls invoke both providers and the module each
   * time. A null from the module throws NullPointerException with the message below.
   */
  @Override
  public ItemListPresenter get() {
    return Preconditions.checkNotNull(
        module.provideItemListPresenter(
            eventInteractorProvider.get(), itemInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ItemListPresenter> create(
      CustomItemDetailModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<ItemInteractor> itemInteractorProvider) {
    return new CustomItemDetailModule_ProvideItemListPresenterFactory(
        module, eventInteractorProvider, itemInteractorProvider);
  }

  /**
   * Proxies {@link CustomItemDetailModule#provideItemListPresenter(EventInteractor,ItemInteractor)}.
   */
  public static ItemListPresenter proxyProvideItemListPresenter(
      CustomItemDetailModule instance,
      EventInteractor eventInteractor,
      ItemInteractor itemInteractor) {
    // Takes the interactors directly. Unlike get(), it performs no null check on the result.
    return instance.provideItemListPresenter(eventInteractor, itemInteractor);
  }
}
