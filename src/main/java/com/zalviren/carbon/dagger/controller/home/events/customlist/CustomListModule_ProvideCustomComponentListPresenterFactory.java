/*
 * Supplies a CustomComponentListPresenter to the dependency graph by handing the work to
 * CustomListModule. Each call to get pulls an EventInteractor from its provider, passes it to the
 * module's provide method, and rejects a null result by throwing a NullPointerException with the
 * fixed message below.
 */
package com.zalviren.carbon.dagger.controller.home.events.customlist;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CustomListModule_ProvideCustomComponentListPresenterFactory implements Factory<CustomComponentListPresenter> {
  private final CustomListModule module;

  /**
   * Queried on every get rather than once at construction, so whether presenters share an
   * EventInteractor depends on how the graph scopes that binding.
   */
  private final Provider<EventInteractor> eventInteractorProvider;

  public CustomListModule_ProvideCustomComponentListPresenterFactory(CustomListModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  /**
   * Each call runs the module method again, and that method builds a new presenter each time, so
   * two calls give two distinct presenters.
   */
  @Override
  public CustomComponentListPresenter get() {
    return Preconditions.checkNotNull(
        module.provideCustomComponentListPresenter(eventInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CustomComponentListPresenter> create(CustomListModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    return new CustomListModule_ProvideCustomComponentListPresenterFactory(module, eventInteractorProvider);
  }

  /** Proxies {@link CustomListModule#provideCustomComponentListPresenter}. */
  public static CustomComponentListPresenter proxyProvideCustomComponentListPresenter(
      CustomListModule instance, EventInteractor eventInteractor) {
    // Calls the module method directly with an interactor the caller already holds, skipping both
    // the provider lookup and the null check, so a null return passes straight through.
    return instance.provideCustomComponentListPresenter(eventInteractor);
  }
}
