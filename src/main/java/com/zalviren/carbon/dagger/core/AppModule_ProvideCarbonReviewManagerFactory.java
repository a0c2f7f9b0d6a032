/*
 * Produces the CarbonReviewManager on each get() by calling AppModule.provideCarbonReviewManager,
 * which returns CarbonReviewManager.getInstance(), and rejects a null result with a
 * NullPointerException.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCarbonReviewManagerFactory implements Factory<CarbonReviewManager> {
    private final AppModule module;

    public AppModule_ProvideCarbonReviewManagerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public CarbonReviewManager get() {
        return Preconditions.checkNotNull(
                module.provideCarbonReviewManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CarbonReviewManager> create(AppModule module) {
        return new AppModule_ProvideCarbonReviewManagerFactory(module);
    }

    /**
     * Calls the module directly without the null check, for callers that invoke the module method
     * themselves.
     */
    public static CarbonReviewManager proxyProvideCarbonReviewManager(AppModule instance) {
        return instance.provideCarbonReviewManager();
    }
}
