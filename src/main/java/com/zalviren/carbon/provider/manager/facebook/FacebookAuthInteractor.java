/*
 * Declarations only. The login overloads take an Activity or a Fragment and emit a FirebaseUser,
 * and facebookLogin emits a LoginResult. firebaseLogin takes such a LoginResult to give a
 * FirebaseUser, and retrieveGraphUser takes one to give a FacebookUser.
 */
package com.zalviren.carbon.provider.manager.facebook;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.zalviren.carbon.model.entity.FacebookUser;
import com.facebook.CallbackManager;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.FirebaseUser;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Rx access to Facebook login and Graph, and the hand-over of the Facebook token to Firebase.
 */
public interface FacebookAuthInteractor {
    /**
     * The Facebook SDK completes a login only when the screen's activity results are passed to
     * this CallbackManager.
     */
    CallbackManager getCallbackManager();

    Single<FirebaseUser> login(Activity activity);

    Single<FirebaseUser> login(Fragment fragment);

    Single<FirebaseUser> firebaseLogin(LoginResult loginResult);

    Single<LoginResult> facebookLogin(Activity activity);

    Single<LoginResult> facebookLogin(Fragment fragment);

    Single<FacebookUser> loginInternal(Activity activity);

    Single<FacebookUser> loginInternal(Fragment fragment);

    Single<FacebookUser> retrieveGraphUser(LoginResult loginResult);

    void logoutSync();

    void logoutSync(boolean didAlsoFirebase);

    Completable logout();

    Completable logout(boolean didAlsoFirebase);
}
