/*
 * Wraps Firebase Authentication and Google Sign-In calls as RxJava Single and Completable values,
 * so callers can chain sign-in, sign-up, token and account steps. Each method turns a Play
 * services Task into an emitter: the success listener emits the result, and the failure listener
 * leaves a breadcrumb and emits the error, usually only while the subscriber is still attached.
 * Google sign-in runs as a chain: result Intent, then a Task, then the account, then a credential
 * built from its ID token, and finally a Firebase user. Email sign-in and sign-up finish by
 * fetching a fresh ID token as an AccessToken. The only state the class keeps is the
 * GoogleSignInClient built in the constructor. The Firebase instance is looked up on each call,
 * and no work starts until something subscribes.
 */
package com.zalviren.carbon.provider.manager.firebase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.AccessToken;
import com.zalviren.carbon.model.entity.LinkedInUser;
import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Severity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

public class FirebaseAuthInteractorImpl implements FirebaseAuthInteractor {

    /**
     * Log tag passed to Logger and BreadcrumbHelper by every method here.
     */
    protected final String TAG = FirebaseAuthInteractorImpl.class.getSimpleName();

    /**
     * Built once in the constructor with the shared sign-in options. The Google sign-out and
     * revoke flows use it, and getGoogleSignInClient hands it out, so the launching screen and the
     * sign-out path share one client.
     */
    private GoogleSignInClient googleSignInClient;

    public FirebaseAuthInteractorImpl(Context context) {
        googleSignInClient = createGoogleSignInClient(context);
    }

    /**
     * The Context and Activity overloads both call getGoogleSignInOptions, so any client made by
     * this class carries the same configuration as the field.
     */
    public static GoogleSignInClient createGoogleSignInClient(Context context) {
        return GoogleSignIn.getClient(context, getGoogleSignInOptions());
    }

    public static GoogleSignInClient createGoogleSignInClient(Activity activity) {
        return GoogleSignIn.getClient(activity, getGoogleSignInOptions());
    }

    /**
     * The ID token and the server auth code are both requested for the web client ID read from
     * resources. The ID token is what signInFirebaseWithAccount later hands to GoogleAuthProvider,
     * so without requestIdToken that step would get a null token.
     */
    private static GoogleSignInOptions getGoogleSignInOptions() {
        String defaultWebClientId = ResourceHelper.getStringById(R.string.default_web_client_id);

        // Configure Google Sign In
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(defaultWebClientId)
                .requestServerAuthCode(defaultWebClientId)
                .requestProfile()
                .requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.me"))
                .build();
    }

    @Override
    public GoogleSignInClient getGoogleSignInClient() {
        return googleSignInClient;
    }

    /**
     * Nothing is cached: each call returns the default FirebaseAuth instance, so every method sees
     * the current signed-in state.
     */
    private FirebaseAuth getCurrentFirebaseAuth() {
        return FirebaseAuth.getInstance();
    }

    @Override
    public FirebaseUser getCurrentUser() {
        return getCurrentFirebaseAuth().getCurrentUser();
    }

    /**
     * A null listener is ignored rather than passed to Firebase; removeAuthStateListener follows
     * the same rule, so add and remove calls stay symmetric.
     */
    @Override
    public void addAuthStateListener(FirebaseAuth.AuthStateListener authStateListener) {
        if (authStateListener != null) {
            getCurrentFirebaseAuth().addAuthStateListener(authStateListener);
        }
    }

    @Override
    public void removeAuthStateListener(FirebaseAuth.AuthStateListener authStateListener) {
        if (authStateListener != null) {
            getCurrentFirebaseAuth().removeAuthStateListener(authStateListener);
        }
    }

    /**
     * Any exception from signOut is logged and swallowed, and the Completable completes anyway, so
     * a sign-out chain never stops at this step.
     */
    @Override
    public Completable signOutFromFirebase() {
        return Completable.create(emitter -> {
            try {
                getCurrentFirebaseAuth().signOut();
            } catch (Exception ex) {
                Logger.e(TAG, "subscribe: signOutFromFirebase", ex);
            }

            emitter.onComplete();
        });
    }

    /**
     * Firebase is signed out synchronously before the Google client. If that call throws,
     * Completable.create turns the exception into onError. Completion waits for the Google signOut
     * Task to succeed.
     */
    @Override
    public Completable signOutFromGooglePlus() {
        return Completable.create(emitter -> {
            getCurrentFirebaseAuth().signOut();

            googleSignInClient.signOut()
                    .addOnSuccessListener(aVoid -> emitter.onComplete())
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            if (!emitter.isDisposed()) {
                                BreadcrumbHelper.w(TAG, "onFailure: ", e);
                                emitter.onError(e);
                            }
                        }
                    });

        });
    }

    /**
     * Same order as signOutFromGooglePlus, but revokeAccess also drops the permissions the user
     * granted. The next Google sign-in therefore asks for consent again.
     */
    @Override
    public Completable revokeAccessFromGooglePlus() {
        return Completable.create(emitter -> {
            getCurrentFirebaseAuth().signOut();

            googleSignInClient.revokeAccess()
                    .addOnSuccessListener(aVoid -> emitter.onComplete())
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            if (!emitter.isDisposed()) {
                                BreadcrumbHelper.w(TAG, "onFailure: ", e);
                                emitter.onError(e);
                            }
                        }
                    });

        });
    }

    /**
     * Defers reading the sign-in result out of the Intent until subscription. It emits the Task
     * itself, which may already hold a failure; getGoogleSignInAccount decides between success and
     * error.
     */
    private Single<Task<GoogleSignInAccount>> getGoogleSignInTask(Intent data) {
        return Single.create(new SingleOnSubscribe<Task<GoogleSignInAccount>>() {
            @Override
            public void subscribe(SingleEmitter<Task<GoogleSignInAccount>> emitter) throws Exception {
                emitter.onSuccess(GoogleSignIn.getSignedInAccountFromIntent(data));
            }
        });
    }

    /**
     * Chains the Intent-to-account step with the account-to-Firebase step, so an error from either
     * step ends the Single with that error.
     */
    @Override
    public Single<FirebaseUser> signInFirebaseWithData(Intent data) {
        Logger.d(TAG, "signInFirebaseWithData() called with: data = [" + data + "]");

        return signInGoogleWithData(data)
                .flatMap(this::signInFirebaseWithAccount);
    }

    @Override
    public Single<GoogleSignInAccount> signInGoogleWithData(Intent data) {
        return getGoogleSignInTask(data)
                .flatMap(this::getGoogleSignInAccount);
    }

    @Override
    public Single<GoogleSignInAccount> getGoogleSignInAccount(Task<GoogleSignInAccount> task) {
        Logger.d(TAG, "getGoogleSignInAccount() called with: task = [" + task + "]");

        // Task listeners are attached at subscription time. A Task that has already finished still
        // calls them, so a completed sign-in Task emits at once.
        return Single.create(emitter -> {
            task.addOnSuccessListener(googleSignInAccount -> {
                // Login successfully
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(googleSignInAccount);
                }
            }).addOnFailureListener(e -> {
                if (!emitter.isDisposed()) {
                    BreadcrumbHelper.w(TAG, "Google sign in failed", e);

                    emitter.onError(e);
                }
            });
        });
    }

    @Override
    public Single<FirebaseUser> signInFirebaseWithAccount(GoogleSignInAccount acct) {
        Logger.d(TAG, "signInFirebaseWithAccount:" + acct.getId());

        return Single.create(new SingleOnSubscribe<AuthCredential>() {
            @Override
            public void subscribe(SingleEmitter<AuthCredential> emitter) throws Exception {
                // The credential uses only the ID token; passing null as the access token is
                // accepted for Google credentials.
                emitter.onSuccess(GoogleAuthProvider.getCredential(acct.getIdToken(), null));
            }
        }).flatMap(authCredential -> authWithCredential(authCredential)
                .map(AuthResult::getUser));
    }

    /**
     * Firebase failures go through executeError, so callers see an OnPurposeException for the
     * credential, collision and invalid-user cases. Success is emitted without a disposal check.
     */
    @Override
    public Single<AuthResult> authWithCredential(AuthCredential authCredential) {
        return Single.create(emitter -> {
            getCurrentFirebaseAuth().signInWithCredential(authCredential)
                    .addOnSuccessListener(authResult -> {
                        Logger.d(TAG, "authWithCredential() called with: authCredential = [" + authCredential + "]");

                        emitter.onSuccess(authResult);
                    }).addOnFailureListener(e -> executeError(e, emitter));
        });
    }

    /**
     * Takes a raw SingleEmitter so that Singles of any type can share it. Example: a wrong
     * password fails with FirebaseAuthInvalidCredentialsException, and the subscriber gets an
     * OnPurposeException carrying that exception's localized message. A network failure passes
     * through unchanged, and nothing is emitted once the emitter is disposed.
     */
    final void executeError(Exception e, SingleEmitter emitter) {
        if (!emitter.isDisposed()) {
            BreadcrumbHelper.w(TAG, "onFailure: ", e);

            if (e instanceof FirebaseAuthInvalidCredentialsException
                    || e instanceof FirebaseAuthUserCollisionException
                    || e instanceof FirebaseAuthInvalidUserException
                    ) {
                emitter.onError(new OnPurposeException(e.getLocalizedMessage()));

            } else {
                emitter.onError(e);
            }
        }
    }

    /**
     * Emits the user from the AuthResult. Unlike the email flows, failures here are not mapped
     * through executeError.
     */
    @Override
    public Single<FirebaseUser> signInWithCustomToken(String customToken) {
        Logger.d(TAG, "signInWithCustomToken() called");

        return Single.create(new SingleOnSubscribe<FirebaseUser>() {
            @Override
            public void subscribe(SingleEmitter<FirebaseUser> emitter) throws Exception {
                Logger.d(TAG, "subscribe() called with: emitter = [" + emitter + "]");

                getCurrentFirebaseAuth()
                        .signInWithCustomToken(customToken)
                        .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                            @Override
                            public void onSuccess(AuthResult authResult) {
                                Logger.d(TAG, "onSuccess() called with: authResult = [" + authResult + "]");

                                emitter.onSuccess(authResult.getUser());
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                if (!emitter.isDisposed()) {
                                    BreadcrumbHelper.w(TAG, "onFailure: ", e);

                                    emitter.onError(e);
                                }
                            }
                        });
            }
        });
    }

    @Override
    public Single<FirebaseUser> updateCurrentUserEmail(String email) {
        return Single.create(new SingleOnSubscribe<FirebaseUser>() {
            @Override
            public void subscribe(SingleEmitter<FirebaseUser> emitter) throws Exception {

                // If no user is signed in, getCurrentUser() returns null. The resulting
                // NullPointerException thrown inside Single.create reaches the subscriber as
                // onError.
                getCurrentUser().updateEmail(email).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger.d(TAG, "onSuccess() called with: aVoid = [" + aVoid + "]");

                        // The user is read again after the update instead of reusing the earlier
                        // reference.
                        emitter.onSuccess(getCurrentUser());
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if (!emitter.isDisposed()) {
                            BreadcrumbHelper.w(TAG, "onFailure: ", e);

                            emitter.onError(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds one profile update that sets the display name, formatted from the first and last name
     * through a string resource, and sets the photo from the LinkedIn picture URL. Both go to the
     * currently signed-in user.
     */
    public Single<FirebaseUser> updateFirebaseUserWithLinkedIn(LinkedInUser linkedInUser) {
        return Single.create(new SingleOnSubscribe<FirebaseUser>() {
            @Override
            public void subscribe(SingleEmitter<FirebaseUser> emitter) throws Exception {
                UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                        .setDisplayName(ResourceHelper.getStringById(R.string.name_surname_holder,
                                linkedInUser.getFirstName(),
                                linkedInUser.getLastName()))
                        .setPhotoUri(Uri.parse(linkedInUser.getPictureUrl()))
                        .build();

                getCurrentUser().updateProfile(profileUpdates)
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Logger.d(TAG, "onSuccess() called with: aVoid = [" + aVoid + "]");

                                emitter.onSuccess(getCurrentUser());
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                if (!emitter.isDisposed()) {
                                    BreadcrumbHelper.w(TAG, "onFailure: ", e);

                                    emitter.onError(e);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Emits true when Firebase lists at least one sign-in method for the email, and false for an
     * empty list.
     */
    @Override
    public Single<Boolean> isEmailExistWithProvider(String email) {
        return fetchSignInMethodsForEmail(email)
                .flatMap(it -> {
                    return Single.just(ListUtils.isListNotEmpty(it));
                });
    }

    /**
     * Passing true to getIdToken forces a refresh from the server instead of returning a cached
     * token. The user's uid is paired with the token string in the AccessToken.
     */
    @Override
    public Single<AccessToken> getAccessToken() {
        return Single.create(emitter -> {
            getCurrentUser().getIdToken(true)

                    .addOnSuccessListener(getTokenResult -> {
                        Logger.d(TAG, "onSuccess() called with: getTokenResult = [" + getTokenResult + "]");

                        // The listener runs later, outside Single.create's own exception handling.
                        // Without this catch, an error such as a signed-out user between the token
                        // call and getUid() would escape the Rx chain instead of reaching the
                        // subscriber.
                        try {
                            String user_id = getCurrentUser().getUid();
                            String custom_token = getTokenResult.getToken();
                            emitter.onSuccess(new AccessToken(user_id, custom_token));

                        } catch (Exception e) {
                            Logger.e(TAG, "getAccessToken: ", e);
                            emitter.onError(e);
                        }

                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            if (!emitter.isDisposed()) {
                                BreadcrumbHelper.w(TAG, "onFailure: ", e);

                                emitter.onError(e);
                            }
                        }
                    });
        });
    }

    /**
     * The AuthResult is only a signal here: once sign-in succeeds, the chain switches to
     * getAccessToken. The caller therefore gets a freshly fetched uid and token pair, and sign-in
     * failures arrive mapped by executeError.
     */
    @Override
    public Single<AccessToken> signInFirebase(String email, String password) {
        return Single.create(emitter -> {
            getCurrentFirebaseAuth().signInWithEmailAndPassword(email, password)
                    .addOnSuccessListener(authResult -> {
                        Logger.d(TAG, "onSuccess() called with: authResult = [" + authResult + "]");

                        emitter.onSuccess(authResult);
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            executeError(e, emitter);
                        }
                    });

        }).flatMap(authResult -> getAccessToken());
    }

    /**
     * Creating the user also signs it in. That is why the follow-up getAccessToken can read
     * getCurrentUser() and return the new account's uid and token.
     */
    @Override
    public Single<AccessToken> signUpFirebase(String email, String password) {
        return Single.<AuthResult>create(emitter -> {
            getCurrentFirebaseAuth().createUserWithEmailAndPassword(email, password)
                    .addOnSuccessListener(authResult -> {
                        Logger.d(TAG, "onSuccessCalled() called with: authResult = [" + authResult + "]");

                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(authResult);
                        }
                    })
                    .addOnFailureListener(e -> executeError(e, emitter));

        }).flatMap(authResult -> getAccessToken());
    }

    /**
     * Emits the list of sign-in method identifiers registered for the email;
     * isEmailExistWithProvider reduces it to a boolean.
     */
    @Override
    public Single<List<String>> fetchSignInMethodsForEmail(String email) {
        Logger.d(TAG, "fetchSignInMethodsForEmail() called with: email = [" + email + "]");

        return Single.create(new SingleOnSubscribe<List<String>>() {
            @Override
            public void subscribe(SingleEmitter<List<String>> emitter) throws Exception {
                getCurrentFirebaseAuth().fetchSignInMethodsForEmail(email)
                        .addOnSuccessListener(new OnSuccessListener<SignInMethodQueryResult>() {
                            @Override
                            public void onSuccess(SignInMethodQueryResult signInMethodQueryResult) {
                                Logger.d(TAG, "onSuccess() called with: signInMethodQueryResult = [" + signInMethodQueryResult + "]");

                                emitter.onSuccess(signInMethodQueryResult.getSignInMethods());
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                if (!emitter.isDisposed()) {
                                    BreadcrumbHelper.w(TAG, "onFailure: ", e);

                                    emitter.onError(e);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Completes once Firebase has accepted the reset request. Errors, such as an unknown or badly
     * formed address, reach the subscriber unmapped.
     */
    @Override
    public Completable resetPassword(String notEmptyEmail) {
        return Completable.create(emitter -> {
            getCurrentFirebaseAuth().sendPasswordResetEmail(notEmptyEmail)
                    .addOnSuccessListener(aVoid -> emitter.onComplete())
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            if (!emitter.isDisposed()) {
                                BreadcrumbHelper.w(TAG, "onFailure: ", e);

                                emitter.onError(e);
                            }
                        }
                    });
        });
    }

    /**
     * Deletes the currently signed-in user. Failures are reported to Bugsnag at INFO severity as
     * well as left as breadcrumbs, and are then passed to the subscriber.
     */
    @Override
    public Completable removeAccount() {
        return Completable.create(emitter -> {
            getCurrentUser().delete()
                    .addOnSuccessListener(aVoid -> emitter.onComplete())
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            if (!emitter.isDisposed()) {
                                BreadcrumbHelper.w(TAG, "onFailure: ", e);
                                Bugsnag.notify(e, Severity.INFO);

                                emitter.onError(e);
                            }
                        }
                    });
        });
    }
}
