package com.zalviren.carbon.provider.helper;

import com.zalviren.carbon.R;
import com.zalviren.carbon.provider.service.remote.fcm.FMS;
import com.drarerex.frame.provider.helper.ResourceHelper;

import io.reactivex.Single;

/**
 * What this build of the app is: its app id on the backend (one session is kept per app id),
 * whether it is a white-label build, and the push token it is reached by.
 */
public class CarbonAppInfoHelper {

    public static int getAppId() {
        return ResourceHelper.getResources().getInteger(R.integer.app_id);
    }

    public static boolean isWhiteLabel() {
        return ResourceHelper.getBooleanById(R.bool.is_white_label);
    }

    /**
     * The Firebase Messaging token the backend sends this device's push messages to.
     */
    public static Single<String> getNotificationFcmKey() {
        return FMS.getFirebaseToken();
    }
}
