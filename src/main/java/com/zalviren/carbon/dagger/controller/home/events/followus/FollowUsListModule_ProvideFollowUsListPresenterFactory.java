/*
 * Supplies a FollowUsListPresenter by delegating to FollowUsListModule. A get call fetches an
 * EventInteractor from the stored provider, feeds it to the module method and fails with a
 * NullPointerException if that method returns null.
 */
package com.zalviren.carbon.dagger.controller.home.events.followus;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FollowUsListModule_ProvideFollowUsListPresenterFactory implements Factory<FollowUsListPresenter> {
  private final FollowUsListModule module;

  /**
   * Read lazily inside get, so this factory never holds an interactor itself and can be built
   * before the interactor binding has been resolved.
   */
  private final Provider<EventInteractor> eventInteractorProvider;

  public FollowUsListModule_ProvideFollowUsListPresenterFactory(FollowUsListModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public FollowUsListPresenter get() {
    // The message names the broken rule: the module method is not marked nullable, so returning
    // null from it counts as an error rather than an empty value.
    return Preconditions.checkNotNull(
        module.provideFollowUsListPresenter(eventInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FollowUsListPresenter> create(FollowUsListModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    return new FollowUsListModule_ProvideFollowUsListPresenterFactory(module, eventInteractorProvider);
  }

  /** Proxies {@link FollowUsListModule#provideFollowUsListPresenter}. */
  public static FollowUsListPresenter proxyProvideFollowUsListPresenter(FollowUsListModule instance,
      EventInteractor eventInteractor) {
    // Direct path to the module method with a caller-supplied interactor; unlike get it performs
    // no null check on the result.
    return instance.provideFollowUsListPresenter(eventInteractor);
  }
}
