// Stand-in for Firebase Auth's AuthResult (not served here): the user a sign-in signed in.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public interface AuthResult {
    @Nullable
    FirebaseUser getUser();
}
