package com.drarerex.frame.provider.helper;

import com.bugsnag.android.Bugsnag;

/**
 * Logs, and leaves a breadcrumb with the crash reporter when one is running. The latest
 * throwable seen here is kept, so an error report can include it.
 */
public class BreadcrumbHelper {

    private static volatile Throwable latestThrowable;

    public static void d(String tag, String message) {
        Logger.d(tag, message);
        leaveBreadcrumb(tag, message, null);
    }

    public static void w(String tag, String message, Throwable throwable) {
        if (throwable != null) {
            Logger.w(tag, message + ": " + throwable);
            latestThrowable = throwable;
        } else {
            Logger.w(tag, message);
        }
        leaveBreadcrumb(tag, message, throwable);
    }

    public static void e(String tag, String message) {
        Logger.e(tag, message);
        leaveBreadcrumb(tag, message, null);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Logger.e(tag, message, throwable);
        if (throwable != null) {
            latestThrowable = throwable;
        }
        leaveBreadcrumb(tag, message, throwable);
    }

    public static Throwable getLatestThrowable() {
        return latestThrowable;
    }

    private static void leaveBreadcrumb(String tag, String message, Throwable throwable) {
        try {
            Bugsnag.leaveBreadcrumb(tag + ": " + message + (throwable != null ? " (" + throwable + ")" : ""));
        } catch (Exception notStarted) {
            // no crash reporter running
        }
    }
}
