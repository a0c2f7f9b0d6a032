package com.zalviren.carbon.provider.service.remote.fcm;

import android.content.BroadcastReceiver;

/**
 * Base of the receivers that a screen in the foreground registers with the LocalBroadcastManager
 * under FILTER_NAME to get the pushes FMS broadcasts (every data entry as a string extra).
 */
public abstract class FCMBroadcastReceiver extends BroadcastReceiver {
    public static final String FILTER_NAME = "com.zalviren.carbon.FCM_MESSAGE";
}
