// Stand-in for Firebase Auth's FirebaseUser (not served here): an account of the stand-in sign-in
// service (FirebaseAuth) and the changes the app makes to it.
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {
    private final FirebaseAuth auth;
    final FirebaseAuth.Account account;

    FirebaseUser(FirebaseAuth auth, FirebaseAuth.Account account) {
        this.auth = auth;
        this.account = account;
    }

    @NonNull
    public String getUid() {
        return account.uid;
    }

    @Nullable
    public String getEmail() {
        return account.email;
    }

    @Nullable
    public String getDisplayName() {
        return account.displayName;
    }

    @Nullable
    public Uri getPhotoUrl() {
        return account.photoUri;
    }

    @NonNull
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return auth.idToken(account, forceRefresh);
    }

    @NonNull
    public Task<Void> updateEmail(@NonNull String email) {
        return auth.updateEmail(account, email);
    }

    @NonNull
    public Task<Void> updateProfile(@NonNull UserProfileChangeRequest request) {
        return auth.updateProfile(account, request);
    }

    @NonNull
    public Task<Void> delete() {
        // Firebase can refuse delete and updateEmail with a recent-login error when the last
        // sign-in is too old; this stub never asks for one.
        return auth.delete(account);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FirebaseUser && ((FirebaseUser) o).account.uid.equals(account.uid);
    }

    @Override
    public int hashCode() {
        return account.uid.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "FirebaseUser{uid=" + account.uid + ", email=" + account.email + "}";
    }
}
