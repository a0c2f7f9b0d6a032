package com.zalviren.carbon.provider.widget;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;

/**
 * The app's activity lifecycle hook, registered by CarbonApp with the review manager. Intercom's
 * own screens (its messenger and conversations) are seen only here: each one opened counts as an
 * Intercom conversation, which keeps the review prompt away.
 */
public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private static final String INTERCOM_PACKAGE = "io.intercom.android.sdk.";

    private final CarbonReviewManager carbonReviewManager;

    public AppLifecycleHandler(CarbonReviewManager carbonReviewManager) {
        this.carbonReviewManager = carbonReviewManager;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (activity.getClass().getName().startsWith(INTERCOM_PACKAGE)) {
            carbonReviewManager.increaseIntercomDialogCount();
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
