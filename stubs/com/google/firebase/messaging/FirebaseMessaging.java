// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (not served here): the auto-init switch.
package com.google.firebase.messaging;

import androidx.annotation.NonNull;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    /**
     * Starts false and isn't saved; the real setting defaults on and persists.
     */
    private volatile boolean autoInitEnabled;

    private FirebaseMessaging() {
    }

    @NonNull
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void setAutoInitEnabled(boolean enable) {
        autoInitEnabled = enable;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }
}
