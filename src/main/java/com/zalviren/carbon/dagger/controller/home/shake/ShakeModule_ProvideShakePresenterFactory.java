/*
 * Supplies ShakePresenter objects by calling ShakeModule.provideShakePresenter, which needs no
 * dependencies, so the factory holds only the module.
 */
package com.zalviren.carbon.dagger.controller.home.shake;

import com.zalviren.carbon.view.home.pages.shake.ShakePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShakeModule_ProvideShakePresenterFactory implements Factory<ShakePresenter> {
  private final ShakeModule module;

  public ShakeModule_ProvideShakePresenterFactory(ShakeModule module) {
    this.module = module;
  }

  @Override
  public ShakePresenter get() {
    // Every call invokes the module again, and a null result throws a NullPointerException with
    // the given message. The static proxy below returns the module's value unchecked.
    return Preconditions.checkNotNull(
        module.provideShakePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShakePresenter> create(ShakeModule module) {
    return new ShakeModule_ProvideShakePresenterFactory(module);
  }

  /** Proxies {@link ShakeModule#provideShakePresenter()}. */
  public static ShakePresenter proxyProvideShakePresenter(ShakeModule instance) {
    return instance.provideShakePresenter();
  }
}
