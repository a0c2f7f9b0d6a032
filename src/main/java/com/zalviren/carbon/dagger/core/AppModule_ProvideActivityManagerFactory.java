/*
 * Produces the FrameActivityManager by calling AppModule.provideActivityManager on every get() and
 * rejects a null result. Any caching comes from whatever wraps this factory.
 */
package com.zalviren.carbon.dagger.core;

import com.drarerex.frame.provider.manager.FrameActivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideActivityManagerFactory implements Factory<FrameActivityManager> {
    private final AppModule module;

    public AppModule_ProvideActivityManagerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public FrameActivityManager get() {
        return Preconditions.checkNotNull(
                module.provideActivityManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FrameActivityManager> create(AppModule module) {
        return new AppModule_ProvideActivityManagerFactory(module);
    }

    /**
     * Calls the module method directly, without the null check that get() applies.
     */
    public static FrameActivityManager proxyProvideActivityManager(AppModule instance) {
        return instance.provideActivityManager();
    }
}
