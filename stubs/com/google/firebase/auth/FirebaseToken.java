// Stand-in for the server side of Firebase Auth (firebase-admin's FirebaseToken, not served here): who
// an ID token belongs to, for the stand-in backend that checks the app's tokens.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FirebaseToken {
    private final String uid;
    private final String email;

    FirebaseToken(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    @Nullable
    public String getEmail() {
        return email;
    }
}
