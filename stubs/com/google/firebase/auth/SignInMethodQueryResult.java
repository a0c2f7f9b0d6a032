// Stand-in for Firebase Auth's SignInMethodQueryResult (not served here): the ways an email can sign
// in ("password", "facebook.com", ...).
package com.google.firebase.auth;

import androidx.annotation.Nullable;

import java.util.List;

public interface SignInMethodQueryResult {
    @Nullable
    List<String> getSignInMethods();
}
