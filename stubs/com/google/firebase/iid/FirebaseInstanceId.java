// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid, not served here): a random push
// token for this install, kept until deleteInstanceId() drops it; the next request makes a new one.
package com.google.firebase.iid;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final SecureRandom random = new SecureRandom();
    private String token;

    private FirebaseInstanceId() {
    }

    @NonNull
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    @NonNull
    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (token == null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < 140; i++) {
                builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".charAt(random.nextInt(64)));
            }
            token = builder.toString();
        }
        final String current = token;
        return Tasks.forResult(() -> current);
    }

    /** Blocking in the real library, like here; the token is dropped. */
    public synchronized void deleteInstanceId() throws java.io.IOException {
        token = null;
    }
}
