/*
 * Defines Firebase authentication operations: email and password sign-up and sign-in, Google
 * sign-in, credential and custom-token sign-in, password reset, email update and account removal.
 * Asynchronous operations return RxJava Single or Completable. getCurrentUser, the auth-state
 * listener methods and getGoogleSignInClient return directly.
 */
package com.zalviren.carbon.provider.manager.firebase;

import android.content.Intent;

import com.zalviren.carbon.model.entity.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface FirebaseAuthInteractor {
    FirebaseUser getCurrentUser();

    Completable signOutFromFirebase();

    /**
     * Sign-up and sign-in yield the app's own AccessToken entity, not a Firebase type.
     */
    Single<AccessToken> signUpFirebase(String email, String password);

    Single<AccessToken> signInFirebase(String email, String password);

    Single<GoogleSignInAccount> signInGoogleWithData(Intent data);

    /**
     * FacebookAuthInteractorImpl passes a Facebook AuthCredential here and maps the resulting
     * AuthResult to its FirebaseUser.
     */
    Single<AuthResult> authWithCredential(AuthCredential credential);

    Single<GoogleSignInAccount> getGoogleSignInAccount(Task<GoogleSignInAccount> task);

    Single<FirebaseUser> signInFirebaseWithData(Intent data);

    Single<FirebaseUser> signInFirebaseWithAccount(GoogleSignInAccount account);

    /**
     * Answers with a Boolean for the given email, where fetchSignInMethodsForEmail returns the
     * list of method names.
     */
    Single<Boolean> isEmailExistWithProvider(String email);

    Single<AccessToken> getAccessToken();

    Completable resetPassword(String email);

    Completable signOutFromGooglePlus();

    Completable revokeAccessFromGooglePlus();

    Completable removeAccount();

    Single<FirebaseUser> updateCurrentUserEmail(String email);

    Single<List<String>> fetchSignInMethodsForEmail(String email);

    /**
     * Takes a FirebaseAuth.AuthStateListener, and removeAuthStateListener takes the same type.
     */
    void addAuthStateListener(FirebaseAuth.AuthStateListener authListener);

    void removeAuthStateListener(FirebaseAuth.AuthStateListener authListener);

    GoogleSignInClient getGoogleSignInClient();

    Single<FirebaseUser> signInWithCustomToken(String token);
}
