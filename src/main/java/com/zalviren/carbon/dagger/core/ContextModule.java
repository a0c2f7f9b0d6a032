package com.zalviren.carbon.dagger.core;

import android.content.Context;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.scope.ApplicationScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the application to the graph, both as the app itself and as its Context.
 */
@Module
public class ContextModule {
    private final CarbonApp carbonApp;

    public ContextModule(CarbonApp carbonApp) {
        this.carbonApp = carbonApp;
    }

    @ApplicationScope
    @Provides
    Context provideContext() {
        return carbonApp;
    }

    @ApplicationScope
    @Provides
    CarbonApp provideCarbonApp() {
        return carbonApp;
    }
}
