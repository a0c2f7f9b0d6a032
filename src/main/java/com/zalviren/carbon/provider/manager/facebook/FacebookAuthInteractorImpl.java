/*
 * Wraps the Facebook SDK login flow in RxJava Singles and can exchange the resulting access token
 * for a Firebase sign-in through the injected FirebaseAuthInteractor. facebookLogin registers a
 * callback on the instance's CallbackManager and then starts a read-permission login. The callback
 * fires when the host forwards its activity result to the CallbackManager returned by
 * getCallbackManager(). login chains that result into Firebase credential auth, while
 * loginInternal fetches the profile with a Graph API request and parses it into a FacebookUser.
 * Logout signs out of Facebook and, by default, Firebase as well.
 */
package com.zalviren.carbon.provider.manager.facebook;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.FacebookUser;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractor;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.Arrays;

public class FacebookAuthInteractorImpl implements FacebookAuthInteractor {
    protected final String TAG = FacebookAuthInteractorImpl.class.getSimpleName();
    /**
     * Created once in the constructor and shared by both facebookLogin overloads, which register
     * their callbacks on it.
     */
    private CallbackManager callbackManager;
    private FirebaseAuthInteractor firebaseAuthInteractor;

    public FacebookAuthInteractorImpl(FirebaseAuthInteractor firebaseAuthInteractor) {
        this.firebaseAuthInteractor = firebaseAuthInteractor;
        callbackManager = CallbackManager.Factory.create();
    }

    private static LoginManager getLoginManager() {
        return LoginManager.getInstance();
    }

    @Override
    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    @Override
    public Single<FirebaseUser> login(Activity activity) {
        // The Firebase step runs only after Facebook login succeeds, so a cancel or an error ends
        // the chain before any Firebase call.
        return facebookLogin(activity).flatMap(this::firebaseLogin);
    }

    /**
     * Combine Facebook login with Firebase.
     */
    @Override
    public Single<FirebaseUser> firebaseLogin(LoginResult loginResult) {
        // The Facebook token string becomes a Facebook AuthCredential, and the Firebase AuthResult
        // is reduced to its user after logging both ids.
        return firebaseAuthInteractor.authWithCredential(FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken()))
                .map(authResult -> {
                    FirebaseUser user = authResult.getUser();
                    Logger.d(TAG, "login: firebaseUserId " + user.getUid());
                    // Reads the SDK-wide current token rather than the one carried by loginResult.
                    String facebookUserId = AccessToken.getCurrentAccessToken().getUserId();
                    Logger.d(TAG, "login: facebookUserId " + facebookUserId);
                    return user;
                });
    }

    /**
     * Login with Facebook.
     */
    @Override
    public Single<LoginResult> facebookLogin(Activity activity) {
        // Nothing runs until subscription, when the callback is registered and the login UI is
        // started, so each subscription starts a new login attempt.
        return Single.create(emitter -> {
            getLoginManager().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    Logger.d(TAG, "onSuccess() called with: loginResult = [" + loginResult + "]");
                    emitter.onSuccess(loginResult);
                }

                @Override
                public void onCancel() {
                    Logger.d(TAG, "onCancel() called");
                    // A cancel is routed through onError as a FacebookException, so subscribers
                    // see it as a failure rather than a silent end.
                    onError(new FacebookException("onCancel() called"));
                }

                @Override
                public void onError(FacebookException error) {
                    // Skips emitting once the subscriber has disposed, so a late SDK callback is
                    // dropped instead of delivered.
                    if (!emitter.isDisposed()) {
                        BreadcrumbHelper.w(TAG, "onError: ", error);
                        emitter.onError(error);
                    }
                }
            });
            // Requests only the email and public_profile read permissions; the outcome arrives
            // through the callback registered above.
            getLoginManager().logInWithReadPermissions(activity, Arrays.asList("email", "public_profile"));
        });
    }

    @Override
    public Single<FacebookUser> loginInternal(Activity activity) {
        // Runs the Facebook login and then the Graph profile fetch; Firebase is not involved on
        // this path.
        return facebookLogin(activity).flatMap(this::retrieveGraphUser);
    }

    @Override
    public Single<FacebookUser> loginInternal(Fragment fragment) {
        return facebookLogin(fragment).flatMap(this::retrieveGraphUser);
    }

    @Override
    public Single<FacebookUser> retrieveGraphUser(LoginResult loginResult) {
        Logger.d(TAG, "retrieveGraphUser() called with: loginResult = [" + loginResult + "]");
        // Captured once, so the Graph request uses the token from this login result rather than
        // the SDK's current token.
        AccessToken accessToken = loginResult.getAccessToken();

        return Single.create(new SingleOnSubscribe<FacebookUser>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull SingleEmitter<FacebookUser> emitter) throws Exception {
                // For a user id of 12345 the path is
                // "/12345?fields=id,first_name,last_name,email,picture"; the request runs
                // asynchronously and the Single resolves in onCompleted.
                GraphRequest.newGraphPathRequest(
                        accessToken,
                        "/" + accessToken.getUserId() + "?fields=id,first_name,last_name,email,picture",
                        new GraphRequest.Callback() {
                            /**
                             * Called when the graph request completes.
                             * @param response
                             */
                            @Override
                            public void onCompleted(GraphResponse response) {
                                Logger.d(TAG, "onCompleted() called with: response = [" + response + "]");

                                FacebookRequestError error = response.getError();
                                // There are three outcomes: a request error emits its exception, a
                                // missing JSON body emits a NullPointerException, and otherwise
                                // the body is parsed.
                                if (error != null) {
                                    // request failed
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(error.getException());
                                    }
                                } else {
                                    if (response.getJSONObject() == null) {
                                        if (!emitter.isDisposed()) {
                                            emitter.onError(new NullPointerException("facebook response json is null"));
                                        }
                                        return;
                                    }
                                    // The JSON object is turned back into text and parsed into
                                    // FacebookUser with the Gson instance from the app component.
                                    FacebookUser facebookUser = CarbonApp.getInstance().getAppComponent().gson().fromJson(response.getJSONObject().toString(), FacebookUser.class);
                                    emitter.onSuccess(facebookUser);
                                }
                            }
                        }
                ).executeAsync();
            }
        });
    }

    @Override
    public Single<FirebaseUser> login(Fragment fragment) {
        // Same pipeline as login(Activity), but the Firebase credential step is written inline
        // instead of calling firebaseLogin.
        return facebookLogin(fragment)
                .flatMap(loginResult -> firebaseAuthInteractor.authWithCredential(FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken())))
                .map(authResult -> {
                    FirebaseUser user = authResult.getUser();
                    Logger.d(TAG, "login: firebaseUserId " + user.getUid());
                    String facebookUserId = AccessToken.getCurrentAccessToken().getUserId();
                    Logger.d(TAG, "login: facebookUserId " + facebookUserId);
                    return user;
                });
    }

    @Override
    public Single<LoginResult> facebookLogin(Fragment fragment) {
        return Single.create(emitter -> {
            // A fragment with no activity fails at once with a plain Throwable, and no login UI is
            // started.
            if (fragment.getActivity() != null) {
                getLoginManager().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Logger.d(TAG, "onSuccess() called with: loginResult = [" + loginResult + "]");
                        // Emits only while the subscriber is still attached, so a result that
                        // arrives after disposal is dropped.
                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(loginResult);
                        }
                    }

                    @Override
                    public void onCancel() {
                        Logger.d(TAG, "onCancel() called");
                        onError(new FacebookException("onCancel() called"));
                    }

                    @Override
                    public void onError(FacebookException error) {
                        if (!emitter.isDisposed()) {
                            Logger.e(TAG, "onError: ", error);
                            emitter.onError(error);
                        }
                    }
                });
                // Starts the login against the fragment's activity, which the check above found to
                // be non-null.
                getLoginManager().logInWithReadPermissions(fragment.getActivity(), Arrays.asList("email", "public_profile"));
            } else {
                if (!emitter.isDisposed()) {
                    emitter.onError(new Throwable("Activity is null for Facebook"));
                }
            }
        });
    }

    /**
     * Logout from Facebook and Firebase.
     */
    @Override
    public void logoutSync() {
        // Defaults to signing out of both Firebase and Facebook.
        logoutSync(true);
    }

    @Override
    public void logoutSync(boolean didAlsoFirebase) {
        // Firebase sign-out happens first when requested; the Facebook logout always runs.
        if (didAlsoFirebase)
            FirebaseAuth.getInstance().signOut();
        LoginManager.getInstance().logOut();

    }

    @Override
    public Completable logout() {
        return logout(true);
    }

    @Override
    public Completable logout(boolean didAlsoFirebase) {
        // The sign-out is deferred until subscription and runs on the subscribing thread; an
        // exception thrown by logoutSync reaches subscribers as onError through
        // Completable.create.
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull CompletableEmitter emitter) throws Exception {
                logoutSync(didAlsoFirebase);
                emitter.onComplete();
            }
        });
    }
}
