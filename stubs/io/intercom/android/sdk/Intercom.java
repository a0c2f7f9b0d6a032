// Stand-in for the Intercom Android SDK (io.intercom.android:intercom-sdk, not served here): keeps
// the registered user and its attributes for this process and writes them and the logged events to
// the log; nothing is sent anywhere. Calls before a successful initialize() are ignored, as are events
// logged before a user is registered.
package io.intercom.android.sdk;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.intercom.android.sdk.identity.Registration;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike the Intercom SDK, which remembers a registered user across app launches, this stub keeps
 * the user only in the fields of one static instance. The `synchronized` methods all share that
 * instance.
 */
public class Intercom {
    private static final String TAG = "Intercom";
    private static final Intercom CLIENT = new Intercom();

    private boolean initialized;
    private boolean registered;
    private String userId;
    private String email;
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    private Intercom() {
    }

    public static synchronized void initialize(@NonNull Application application, @NonNull String apiKey, @NonNull String appId) {
        if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(appId)) {
            Log.e(TAG, "initialize: an API key and an app id are needed");
            return;
        }
        CLIENT.initialized = true;
    }

    @NonNull
    public static Intercom client() {
        return CLIENT;
    }

    public synchronized void registerUnidentifiedUser() {
        if (ready("registerUnidentifiedUser")) {
            registered = true;
            userId = null;
            email = null;
        }
    }

    public synchronized void registerIdentifiedUser(@NonNull Registration registration) {
        if (ready("registerIdentifiedUser")) {
            registered = true;
            userId = registration.getUserId();
            email = registration.getEmail();
            if (registration.getUserAttributes() != null) {
                attributes.putAll(registration.getUserAttributes().attributes);
            }
            Log.d(TAG, "registered user " + userId + " <" + email + ">");
        }
    }

    public synchronized void updateUser(@NonNull UserAttributes userAttributes) {
        if (ready("updateUser")) {
            attributes.putAll(userAttributes.attributes);
            Log.d(TAG, "user attributes " + attributes);
        }
    }

    public void logEvent(@NonNull String eventName) {
        logEvent(eventName, Collections.<String, Object>emptyMap());
    }

    public synchronized void logEvent(@NonNull String eventName, @Nullable Map<String, ?> metaData) {
        if (!ready("logEvent")) {
            return;
        }
        if (!registered) {
            Log.w(TAG, "logEvent " + eventName + ": no user registered, event dropped");
            return;
        }
        Log.d(TAG, "event " + eventName + " " + (metaData == null ? new HashMap<>() : metaData));
    }

    public synchronized void logout() {
        if (ready("logout")) {
            registered = false;
            userId = null;
            email = null;
            attributes.clear();
        }
    }

    private boolean ready(String call) {
        if (!initialized) {
            Log.w(TAG, call + " ignored: Intercom is not initialized");
        }
        return initialized;
    }
}
