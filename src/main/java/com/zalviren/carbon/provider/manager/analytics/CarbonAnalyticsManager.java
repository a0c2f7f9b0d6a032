package com.zalviren.carbon.provider.manager.analytics;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.drarerex.frame.provider.helper.BreadcrumbHelper;

/**
 * Records which screen the user is on. No analytics service is linked, so screens go to the
 * breadcrumb trail that error reports carry.
 */
public class CarbonAnalyticsManager {
    private static final String TAG = "CarbonAnalyticsManager";

    private final Context context;

    public CarbonAnalyticsManager(Context context) {
        this.context = context;
    }

    /**
     * A component screen is named by its class and the component it shows, e.g.
     * "AgendaToolbarFragment/12".
     */
    public void setComponentScreen(Fragment fragment, long componentId, String screenName) {
        BreadcrumbHelper.d(TAG, context.getPackageName() + ": screen " + screenName + "/" + componentId
                + " (" + fragment.getClass().getSimpleName() + ")");
    }

    public void setScreenName(Fragment fragment, String screenName, String screenClass) {
        BreadcrumbHelper.d(TAG, context.getPackageName() + ": screen " + screenName + " (" + screenClass + ")");
    }

    public void setComponentClick(long componentId) {
        BreadcrumbHelper.d(TAG, context.getPackageName() + ": component click " + componentId);
    }
}
