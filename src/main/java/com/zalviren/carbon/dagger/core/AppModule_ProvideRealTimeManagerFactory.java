/*
 * Supplies a RealTimeManager from AppModule.provideRealTimeManager, which takes no inputs; every
 * get() calls the module again and throws NullPointerException on a null result.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideRealTimeManagerFactory implements Factory<RealTimeManager> {
  private final AppModule module;

  public AppModule_ProvideRealTimeManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RealTimeManager get() {
    return Preconditions.checkNotNull(
        module.provideRealTimeManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RealTimeManager> create(AppModule module) {
    return new AppModule_ProvideRealTimeManagerFactory(module);
  }

  /**
   * Returns the module's result unchecked, so a null passes through.
   */
  public static RealTimeManager proxyProvideRealTimeManager(AppModule instance) {
    return instance.provideRealTimeManager();
  }
}
