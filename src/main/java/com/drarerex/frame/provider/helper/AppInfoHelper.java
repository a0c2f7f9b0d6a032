/*
 * Reads the app's own version name and code from the package manager through the FrameApp
 * instance, so the application must be created first.
 */
package com.drarerex.frame.provider.helper;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.drarerex.frame.core.FrameApp;

public class AppInfoHelper {

    private static final String TAG = "AppInfoHelper";

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // Falls back to 0 when the lookup failed; versionCode is the deprecated int form.
        return info != null ? info.versionCode : 0;
    }

    private static PackageInfo getPackageInfo() {
        try {
            FrameApp app = FrameApp.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "getPackageInfo: ", e);
            return null;
        }
    }
}
