/*
 * Reports whether the app has a connected active network, using the system ConnectivityManager
 * from the application instance; a missing manager or no active network counts as offline.
 */
package com.drarerex.frame.provider.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drarerex.frame.core.FrameApp;

public class NetworkUtil {

    @SuppressWarnings("deprecation")
    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) FrameApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
