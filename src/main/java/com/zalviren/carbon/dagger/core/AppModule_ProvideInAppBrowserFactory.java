/*
 * Supplies an OpenUriProvider by passing the Context from the stored provider to
 * AppModule.provideInAppBrowser. Each get() repeats the module call and rejects a null result with
 * NullPointerException.
 */
package com.zalviren.carbon.dagger.core;

import android.content.Context;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideInAppBrowserFactory implements Factory<OpenUriProvider> {
  private final AppModule module;

  /**
   * Queried only inside get(), so the Context is looked up when an OpenUriProvider is requested,
   * not when the factory is built.
   */
  private final Provider<Context> appContextProvider;

  public AppModule_ProvideInAppBrowserFactory(
      AppModule module, Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public OpenUriProvider get() {
    return Preconditions.checkNotNull(
        module.provideInAppBrowser(appContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OpenUriProvider> create(
      AppModule module, Provider<Context> appContextProvider) {
    return new AppModule_ProvideInAppBrowserFactory(module, appContextProvider);
  }

  /**
   * Skips the null check that get() applies to the module's result.
   */
  public static OpenUriProvider proxyProvideInAppBrowser(AppModule instance, Context context) {
    return instance.provideInAppBrowser(context);
  }
}
