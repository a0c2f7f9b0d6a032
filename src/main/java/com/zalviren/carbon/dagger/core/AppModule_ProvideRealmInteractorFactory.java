/*
 * Builds a RealmInteractor by passing the Context from the stored provider to
 * AppModule.provideRealmInteractor. Each get() resolves the Context again, calls the module and
 * throws NullPointerException if it returns null.
 */
package com.zalviren.carbon.dagger.core;

import android.content.Context;

import com.zalviren.carbon.provider.manager.realm.RealmInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRealmInteractorFactory implements Factory<RealmInteractor> {
  private final AppModule module;

  /**
   * Read only during get(), so no Context is needed until a RealmInteractor is requested.
   */
  private final Provider<Context> appContextProvider;

  public AppModule_ProvideRealmInteractorFactory(
      AppModule module, Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public RealmInteractor get() {
    return Preconditions.checkNotNull(
        module.provideRealmInteractor(appContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RealmInteractor> create(
      AppModule module, Provider<Context> appContextProvider) {
    return new AppModule_ProvideRealmInteractorFactory(module, appContextProvider);
  }

  /**
   * Uses the given Context directly and does not check the result for null.
   */
  public static RealmInteractor proxyProvideRealmInteractor(AppModule instance, Context appContext) {
    return instance.provideRealmInteractor(appContext);
  }
}
