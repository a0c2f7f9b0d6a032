/*
 * Declares the user's account operations: sign-up, several sign-in routes, profile reads and
 * writes, terms acceptance, and upgrading a ghost user with a social or SSO identity. Reading the
 * stored session takes the caller's Realm, so its results belong to that Realm instance and its
 * thread.
 */
package com.zalviren.carbon.provider.network.interactor.user;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.FacebookUser;
import com.zalviren.carbon.model.entity.LinkedInUser;
import com.zalviren.carbon.model.entity.ProviderInfo;
import com.zalviren.carbon.model.entity.SSOUser;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.response.BaseUserResponse;
import com.zalviren.carbon.model.response.TermsVersionResponse;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.realm.Realm;
import io.realm.RealmResults;

import org.jetbrains.annotations.NotNull;

/**
 * Sign-up, sign-in, the user's profile and account, and the stored session.
 */
public interface UserInteractor {

    @NotNull
    Single<RealmResults<SessionManager>> getSession(Realm realm);

    Single<BaseUserResponse> createUser(User user, ProviderInfo info);

    Single<BaseUserResponse> login(String token);

    /**
     * Unlike login, the custom and SSO sign-ins emit a String rather than a BaseUserResponse.
     */
    Single<String> loginWithCustom(String uid, String email, String type, String token);

    Single<String> loginWithSSO(String uid, String email, String token);

    Single<User> getMyself();

    Single<User> updateUser(User user);

    Completable logout();

    Completable deleteUser(long userId);

    Single<User> getUser(long userId);

    Completable sendResetPassword(String email);

    Single<TermsVersionResponse> getTermsVersion();

    Completable setUserTermsVersion(long termsVersion);

    /**
     * uid may be null.
     */
    Single<Boolean> continueUser(@Nullable String uid, String provider, String token);

    /**
     * The four ghost-user updates share one shape: each takes one provider's identity object and
     * emits the updated User.
     */
    Single<User> updateGhostUserWithFacebook(FacebookUser user);

    Single<User> updateGhostUserWithLinkedIn(LinkedInUser user);

    Single<User> updateGhostUserWithGoogle(GoogleSignInAccount googleAccount);

    Single<User> updateGhostUserWithSSO(SSOUser user);
}
