/*
 * Supplies a RealTimeManager from HomeControllerModule.provideRealTimeManager, which takes no
 * dependencies, so this factory stores only the module.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeControllerModule_ProvideRealTimeManagerFactory
    implements Factory<RealTimeManager> {
  private final HomeControllerModule module;

  public HomeControllerModule_ProvideRealTimeManagerFactory(HomeControllerModule module) {
    this.module = module;
  }

  @Override
  public RealTimeManager get() {
    // Each call runs the module method again, and a null result raises NullPointerException with
    // the message shown.
    return Preconditions.checkNotNull(
        module.provideRealTimeManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RealTimeManager> create(HomeControllerModule module) {
    return new HomeControllerModule_ProvideRealTimeManagerFactory(module);
  }

  public static RealTimeManager proxyProvideRealTimeManager(HomeControllerModule instance) {
    // Bypasses the null guard that get applies.
    return instance.provideRealTimeManager();
  }
}
