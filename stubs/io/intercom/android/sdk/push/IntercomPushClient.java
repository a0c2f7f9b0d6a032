// Stand-in for the Intercom SDK's IntercomPushClient (not served here): tells Intercom's pushes
// (receiver "intercom_sdk") from the app's own; the token and pushes are only logged.
package io.intercom.android.sdk.push;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Map;

public class IntercomPushClient {
    private static final String TAG = "IntercomPushClient";

    public void sendTokenToIntercom(@NonNull Application application, @NonNull String token) {
        Log.d(TAG, "push token registered (" + token.length() + " chars)");
    }

    public boolean isIntercomPush(@NonNull Map<String, String> message) {
        return "intercom_sdk".equals(message.get("receiver"));
    }

    public void handlePush(@NonNull Application application, @NonNull Map<String, String> message) {
        if (isIntercomPush(message)) {
            Log.d(TAG, "Intercom push " + message);
        }
    }
}
