/*
 * Exposes ContextModule.provideCarbonApp as a Factory for the graph; DaggerAppComponent wraps it
 * in DoubleCheck, so the module is asked once per component, and a null result raises
 * NullPointerException.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.core.CarbonApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextModule_ProvideCarbonAppFactory implements Factory<CarbonApp> {
  private final ContextModule module;

  public ContextModule_ProvideCarbonAppFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public CarbonApp get() {
    return Preconditions.checkNotNull(
        module.provideCarbonApp(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CarbonApp> create(ContextModule module) {
    return new ContextModule_ProvideCarbonAppFactory(module);
  }

  /**
   * Calls the module straight, without the null check.
   */
  public static CarbonApp proxyProvideCarbonApp(ContextModule instance) {
    return instance.provideCarbonApp();
  }
}
