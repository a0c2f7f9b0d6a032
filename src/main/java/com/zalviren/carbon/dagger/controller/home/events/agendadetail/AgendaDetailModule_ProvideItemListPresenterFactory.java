/*
 * Produces an ItemListPresenter by passing an event interactor and an item interactor to
 * AgendaDetailModule.provideItemListPresenter. get() resolves both providers on each call and
 * turns a null module result into a NullPointerException. create mirrors the constructor, and the
 * proxy method calls the module with interactors the caller already holds.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AgendaDetailModule_ProvideItemListPresenterFactory implements Factory<ItemListPresenter> {
  private final AgendaDetailModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<ItemInteractor> itemInteractorProvider;

  public AgendaDetailModule_ProvideItemListPresenterFactory(AgendaDetailModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<ItemInteractor> itemInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.itemInteractorProvider = itemInteractorProvider;
  }

  @Override
  public ItemListPresenter get() {
    // The event interactor is requested before the item interactor, matching the module's
    // parameter order. The null check keeps a missing presenter from being injected silently.
    return Preconditions.checkNotNull(
        module.provideItemListPresenter(eventInteractorProvider.get(), itemInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ItemListPresenter> create(AgendaDetailModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<ItemInteractor> itemInteractorProvider) {
    return new AgendaDetailModule_ProvideItemListPresenterFactory(module, eventInteractorProvider, itemInteractorProvider);
  }

  /** Proxies {@link AgendaDetailModule#provideItemListPresenter(EventInteractor, ItemInteractor)}. */
  public static ItemListPresenter proxyProvideItemListPresenter(AgendaDetailModule instance,
      EventInteractor eventInteractor, ItemInteractor itemInteractor) {
    // Returns the module's result as is, even null.
    return instance.provideItemListPresenter(eventInteractor, itemInteractor);
  }
}
