/*
 * Supplies a SingleSignOnInteractor from AppModule.provideSingleSignOnInteractor, which takes no
 * inputs; every get() calls the module again and throws NullPointerException on null.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.sso.SingleSignOnInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideSingleSignOnInteractorFactory
    implements Factory<SingleSignOnInteractor> {
  private final AppModule module;

  public AppModule_ProvideSingleSignOnInteractorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SingleSignOnInteractor get() {
    return Preconditions.checkNotNull(
        module.provideSingleSignOnInteractor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SingleSignOnInteractor> create(AppModule module) {
    return new AppModule_ProvideSingleSignOnInteractorFactory(module);
  }

  /**
   * Returns the module's result with no null check.
   */
  public static SingleSignOnInteractor proxyProvideSingleSignOnInteractor(AppModule instance) {
    return instance.provideSingleSignOnInteractor();
  }
}
