/*
 * Adapts ContextModule.provideContext to Dagger's Factory. get() returns the module's Context and
 * fails with a NullPointerException if it is null. create() is how a component builds the factory,
 * and the static proxy calls the module without the null check.
 */
package com.zalviren.carbon.dagger.core;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Asks the module for the Context on every get(); DaggerAppComponent wraps it in DoubleCheck.
 */
public final class ContextModule_ProvideContextFactory implements Factory<Context> {
  private final ContextModule module;

  public ContextModule_ProvideContextFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ContextModule module) {
    return new ContextModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(ContextModule instance) {
    return instance.provideContext();
  }
}
