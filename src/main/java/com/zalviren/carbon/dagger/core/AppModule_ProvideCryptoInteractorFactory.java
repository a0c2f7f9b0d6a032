/*
 * Supplies a CryptoInteractor from AppModule.provideCryptoInteractor, which takes no inputs; every
 * get() calls the module again and throws NullPointerException on a null result.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.firestore.crypto.CryptoInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCryptoInteractorFactory implements Factory<CryptoInteractor> {
  private final AppModule module;

  public AppModule_ProvideCryptoInteractorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CryptoInteractor get() {
    return Preconditions.checkNotNull(
        module.provideCryptoInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CryptoInteractor> create(AppModule module) {
    return new AppModule_ProvideCryptoInteractorFactory(module);
  }

  /**
   * Returns the module's result unchecked, so a null passes straight through.
   */
  public static CryptoInteractor proxyProvideCryptoInteractor(AppModule instance) {
    return instance.provideCryptoInteractor();
  }
}
