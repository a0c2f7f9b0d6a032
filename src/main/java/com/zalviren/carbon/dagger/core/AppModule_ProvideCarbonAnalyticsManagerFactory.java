/*
 * Produces a CarbonAnalyticsManager on each get() by reading the Context from its provider and
 * passing it to AppModule.provideCarbonAnalyticsManager. A null result triggers a
 * NullPointerException with the message shown.
 */
package com.zalviren.carbon.dagger.core;

import android.content.Context;

import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCarbonAnalyticsManagerFactory implements Factory<CarbonAnalyticsManager> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public AppModule_ProvideCarbonAnalyticsManagerFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public CarbonAnalyticsManager get() {
        // The context provider is read on every call. Because the module method has no scope, each
        // call yields a new CarbonAnalyticsManager.
        return Preconditions.checkNotNull(
                module.provideCarbonAnalyticsManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CarbonAnalyticsManager> create(AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvideCarbonAnalyticsManagerFactory(module, contextProvider);
    }

    /**
     * Takes an already resolved Context and skips the null check.
     */
    public static CarbonAnalyticsManager proxyProvideCarbonAnalyticsManager(AppModule instance,
                                                                            Context context) {
        return instance.provideCarbonAnalyticsManager(context);
    }
}
