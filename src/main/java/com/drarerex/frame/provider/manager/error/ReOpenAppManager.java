package com.drarerex.frame.provider.manager.error;

import android.app.Activity;
import android.content.Context;

/**
 * Counts how often the app was opened again after an error; a successful start clears it.
 */
public class ReOpenAppManager {

    private static final String PREFS = "frame_reopen_app";
    private static final String KEY_COUNT = "reopen_count";

    public static void clearReOpenCount(Activity activity) {
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_COUNT).apply();
    }
}
