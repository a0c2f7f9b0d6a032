// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException (not served here): a wrong password, a malformed email or a credential that can't be verified.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(@NonNull String errorCode, @NonNull String detailMessage) {
        super(errorCode, detailMessage);
    }
}
