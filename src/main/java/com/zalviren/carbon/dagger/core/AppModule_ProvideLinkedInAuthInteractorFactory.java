/*
 * Supplies a LinkedInAuthInteractor from AppModule.provideLinkedInAuthInteractor, which takes no
 * inputs; every get() calls the module again and throws NullPointerException on null.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideLinkedInAuthInteractorFactory
    implements Factory<LinkedInAuthInteractor> {
  private final AppModule module;

  public AppModule_ProvideLinkedInAuthInteractorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LinkedInAuthInteractor get() {
    return Preconditions.checkNotNull(
        module.provideLinkedInAuthInteractor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LinkedInAuthInteractor> create(AppModule module) {
    return new AppModule_ProvideLinkedInAuthInteractorFactory(module);
  }

  /**
   * Returns whatever the module produces, with no null check.
   */
  public static LinkedInAuthInteractor proxyProvideLinkedInAuthInteractor(AppModule instance) {
    return instance.provideLinkedInAuthInteractor();
  }
}
