/*
 * Creates LocationPresenter objects by giving a ShakeInteractor, taken from its provider at call
 * time, to ShakeModule.provideLocationPresenter, and refuses a null result. The factory stores
 * only its module and provider.
 */
package com.zalviren.carbon.dagger.controller.home.shake;

import com.zalviren.carbon.provider.network.interactor.shake.ShakeInteractor;
import com.zalviren.carbon.view.home.pages.shake.location.LocationPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShakeModule_ProvideLocationPresenterFactory implements Factory<LocationPresenter> {
  private final ShakeModule module;

  /**
   * Resolved anew on every get(), so whether presenters share one interactor depends on this
   * provider.
   */
  private final Provider<ShakeInteractor> shakeInteractorProvider;

  public ShakeModule_ProvideLocationPresenterFactory(
      ShakeModule module,
      Provider<ShakeInteractor> shakeInteractorProvider) {
    this.module = module;
    this.shakeInteractorProvider = shakeInteractorProvider;
  }

  @Override
  public LocationPresenter get() {
    // A null from the module ends in a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideLocationPresenter(shakeInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationPresenter> create(
      ShakeModule module,
      Provider<ShakeInteractor> shakeInteractorProvider) {
    return new ShakeModule_ProvideLocationPresenterFactory(module, shakeInteractorProvider);
  }

  /** Proxies {@link ShakeModule#provideLocationPresenter(ShakeInteractor)}. */
  public static LocationPresenter proxyProvideLocationPresenter(
      ShakeModule instance,
      ShakeInteractor shakeInteractor) {
    // Returns the module's value without the null check applied in get().
    return instance.provideLocationPresenter(shakeInteractor);
  }
}
