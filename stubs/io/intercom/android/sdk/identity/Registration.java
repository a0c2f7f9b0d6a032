// Stand-in for the Intercom SDK's Registration (not served here): an identified user's id, email and
// attributes.
package io.intercom.android.sdk.identity;

import androidx.annotation.NonNull;

import io.intercom.android.sdk.UserAttributes;

public class Registration {
    private String userId;
    private String email;
    private UserAttributes userAttributes;

    private Registration() {
    }

    @NonNull
    public static Registration create() {
        return new Registration();
    }

    @NonNull
    public Registration withUserId(@NonNull String userId) {
        this.userId = userId;
        return this;
    }

    @NonNull
    public Registration withEmail(@NonNull String email) {
        this.email = email;
        return this;
    }

    @NonNull
    public Registration withUserAttributes(@NonNull UserAttributes userAttributes) {
        this.userAttributes = userAttributes;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public UserAttributes getUserAttributes() {
        return userAttributes;
    }
}
