// Stand-in for Firebase Auth's FacebookAuthProvider (not served here): a credential from a Facebook
// access token.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";

    private FacebookAuthProvider() {
    }

    @NonNull
    public static AuthCredential getCredential(@NonNull String accessToken) {
        return new AuthCredential(PROVIDER_ID, accessToken);
    }
}
