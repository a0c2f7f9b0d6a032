/*
 * Runs the settings screen's account actions: logout, account deletion behind a re-authentication
 * step, sending an app review, and routing sign-in results that come back through the activity.
 * The Google and Facebook auth interactors are built only once a view is attached, because they
 * need its activity. Deletion is one reactive chain. It looks up the sign-in methods for the
 * stored email, signs in again with the matching provider, checks that the email that signed in
 * matches, and removes the Firebase account. Only then does it delete the user on the backend and
 * clear the session. Google re-authentication is the one step that waits on a result returned
 * later through onActivityResult.
 */
package com.zalviren.carbon.view.home.pages.me.settings;

import android.content.Intent;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.facebook.FacebookAuthInteractor;
import com.zalviren.carbon.provider.manager.facebook.FacebookAuthInteractorImpl;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractor;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractorImpl;
import com.zalviren.carbon.provider.manager.intercom.IntercomManager;
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.welcome.WelcomeActivity;
import com.facebook.internal.CallbackManagerImpl;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.FrameReviewManager;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.Objects;

public class SettingsPresenterImpl extends BaseToolbarFragmentPresenterImpl<SettingsView> implements SettingsPresenter {

    private static final int DELAY_SECOND = 1;

    private final SessionManager sessionManager;
    private final UserInteractor userInteractor;
    private final EventInteractor eventInteractor;
    private final CarbonReviewManager reviewManager;

    /**
     * Created in attachView rather than injected, so it is null until a view has been attached.
     */
    private FacebookAuthInteractor facebookAuthInteractor;
    private LinkedInAuthInteractor linkedInAuthInteractor;
    FirebaseAuthInteractor firebaseAuthInteractor;
    /**
     * Holds the pending Google re-authentication from checkDelete; onActivityResult completes or
     * fails it. It is never cleared, so the isDisposed check there guards against reusing a
     * finished emitter.
     */
    SingleEmitter<String> googleSignInEmitter;


    /**
     * Only collaborators that do not need a view are taken here; the Firebase and Facebook
     * interactors wait for attachView.
     */
    public SettingsPresenterImpl(SessionManager sessionManager, UserInteractor userInteractor, LinkedInAuthInteractor linkedInAuthInteractor, EventInteractor eventInteractor, CarbonReviewManager reviewManager) {

        this.sessionManager = sessionManager;
        this.userInteractor = userInteractor;
        this.linkedInAuthInteractor = linkedInAuthInteractor;
        this.eventInteractor = eventInteractor;
        this.reviewManager = reviewManager;
    }


    @Override
    public void attachView(SettingsView view, CompositeDisposable disposable) {
        // The super call must come first so the view field is set before setUpGoogleClient reads
        // view.getBaseActivity().
        super.attachView(view, disposable);

        // Order matters: the Facebook interactor is built around firebaseAuthInteractor, so
        // reversing these calls would hand it null.
        setUpGoogleClient();
        setUpFacebookClient();
    }


    private void setUpGoogleClient() {
        firebaseAuthInteractor = new FirebaseAuthInteractorImpl(view.getBaseActivity());
    }


    private void setUpFacebookClient() {
        facebookAuthInteractor = new FacebookAuthInteractorImpl(firebaseAuthInteractor);
    }

    /**
     * Shared final step of logout and deleteAccount, which both chain it after their backend call.
     */
    private Completable executeClearSession() {
        return SessionManager.clearSessionTask(firebaseAuthInteractor, eventBusManager, reviewManager, sessionManager);
    }

    @Override
    public void logout() {
        Logger.d(TAG, "logout() called");

        // Each step runs only after the previous one completes: backend logout, then the Intercom
        // log, then the session clear. The observer is moved to the main thread because it
        // navigates the view.
        addDisposable(userInteractor
                .logout()
                .andThen(Completable.create(emitter -> {
                    IntercomManager.logLoggedOut();
                    emitter.onComplete();
                }))
                .andThen(executeClearSession())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();

                        // A navigation failure is only logged, because the session has already
                        // been cleared by this point.
                        try {
                            view.goToSplash();
                        } catch (Exception e) {
                            Logger.e(TAG, "logout: onComplete: ", e);
                        }
                    }
                }));
    }

    @Override
    public synchronized void checkDelete() {

        User user = sessionManager.getUser();

        // With no stored user there is no email to re-authenticate against, so the only action
        // taken is a plain logout.
        if (user == null) {
            logout();
            return;
        }

        final String email = user.getEmail();


        addDisposable(
                SessionManager.fireUpdateFirebaseAuthStateListenerEvent(eventBusManager, false)
                        .andThen(firebaseAuthInteractor.fetchSignInMethodsForEmail(email))
                        .flatMap(providers -> {

                            Logger.d(TAG, "providers: " + Arrays.toString(providers.toArray()));


                            // Providers are checked in a fixed order: password, then Facebook,
                            // then Google, and anything else is treated as LinkedIn. For example,
                            // ["google.com", "password"] leads to the password prompt.
                            if (providers.contains("password")) {
                                return view.getPasswordFromUser()
                                        .flatMap(password -> firebaseAuthInteractor.signInFirebase(email, password))
                                        .map(token -> email);

                            } else if (providers.contains("facebook.com")) {
                                // Logging out first forces a fresh Facebook login. A missing
                                // Facebook email throws NullPointerException through
                                // requireNonNull, which onError reports as the correct-email
                                // message.
                                return facebookAuthInteractor
                                        .logout()
                                        .andThen(facebookAuthInteractor.login(view.getSelf()))
                                        .flatMap(facebookUser -> Single.just(Objects.requireNonNull(facebookUser.getEmail())));

                            } else if (providers.contains("google.com")) {

                                return firebaseAuthInteractor
                                        .signOutFromGooglePlus()
                                        .andThen(Single.<String>create(emitter -> {
                                            googleSignInEmitter = emitter;
                                            view.signInGooglePlus(firebaseAuthInteractor.getGoogleSignInClient().getSignInIntent());
                                        }));

                            } else {

                                // LinkedIn has no direct Firebase sign-in here. The LinkedIn
                                // identity is exchanged through the backend's loginWithCustom for
                                // a Firebase custom token, and after that sign-in the LinkedIn
                                // email is passed on.
                                view.onContentState();
                                return linkedInAuthInteractor.logout()
                                        .andThen(linkedInAuthInteractor.login())
                                        .flatMap(linkedInUser -> {
                                            final String linkedInEmail = linkedInUser.getEmail();
                                            return userInteractor
                                                    .loginWithCustom(linkedInUser.getUid(), linkedInEmail, "linkedin", linkedInAuthInteractor.getCurrentAccessToken())
                                                    .flatMap(firebaseToken -> firebaseAuthInteractor.signInWithCustomToken(firebaseToken))
                                                    .flatMap(uid -> Single.just(linkedInEmail));
                                        });
                            }
                        })
                        .flatMapCompletable(loggedInEmail -> Completable.create(emitter -> {
                            Logger.d(TAG, "loggedInEmail: " + loggedInEmail);
                            view.onLoadMoreState();

                            if (email.equals(loggedInEmail)) {
                                emitter.onComplete();
                            } else {
                                emitter.onError(new NullPointerException());
                            }

                        }))
                        .andThen(firebaseAuthInteractor.removeAccount())
                        .onErrorResumeNext(e -> SessionManager.fireUpdateFirebaseAuthStateListenerEvent(eventBusManager, true)
                                .andThen(Completable.error(e)))
                        .subscribeWith(new WorkerDisposableCompletableObserver(view, true, false) {

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                // The backend deletion starts only after the Firebase account is
                                // gone.
                                deleteAccount();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);

                                String message;

                                // Errors are checked in order: an OnPurposeException keeps its own
                                // message, an invalid-credentials error uses Firebase's localized
                                // text, an email mismatch or Google ApiException asks for the
                                // correct account, and anything else gets a generic retry prompt.
                                if (e instanceof OnPurposeException) {
                                    message = e.getMessage();
                                } else if (e instanceof FirebaseAuthInvalidCredentialsException) {
                                    message = e.getLocalizedMessage();
                                } else if (e instanceof NullPointerException || e instanceof ApiException) {
                                    message = ResourceHelper.getStringById(R.string.settings_delete_account_correct_email_error, email);
                                } else {
                                    message = ResourceHelper.getStringById(R.string.please_try_again);
                                }

                                view.showSnackbarError(message);
                            }
                        })
        );

    }

    private synchronized void deleteAccount() {
        Logger.d(TAG, "deleteAccount() called");

        // The user id is read from the session again at this point, and the chain is not
        // resubscribed if the steps after it fail.
        addDisposable(userInteractor
                .deleteUser(sessionManager.getUser().getId())
                .concatWith(Completable.create(emitter -> {
                    IntercomManager.logDeletedAccount();
                    emitter.onComplete();
                }))
                .concatWith(executeClearSession())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();

                        try {
                            view.goToSplash();
                        } catch (Exception e) {
                            Logger.e(TAG, "deleteAccount: onComplete: ", e);
                        }
                    }
                }));
    }

    @Override
    public void sendAppReview(boolean response, final String review) {

        // The timestamp is taken once, when the review is sent, and goes out with the "rate-us"
        // tag.
        final long now = DateHelper.getNowMillis();

        addDisposable(eventInteractor
                .sendAppReview(response, review, "rate-us", now)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();

                        // The Play Store opens only for a positive response, and only after the
                        // review event has been sent successfully.
                        if (response) {
                            FrameReviewManager.openGooglePlayStore();
                        }
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The Google sign-in result is turned into a Firebase user, and its email resolves the
        // Single that checkDelete left pending.
        if (requestCode == WelcomeActivity.RC_GOOGLE_SIGN_IN) {

            addDisposable(
                    firebaseAuthInteractor
                            .signInFirebaseWithData(data)
                            .subscribeWith(new WorkerDisposableSingleObserver<FirebaseUser>(view, false, false) {
                                @Override
                                public void onSuccess(FirebaseUser value) {
                                    super.onSuccess(value);

                                    // The emitter may be null, if no Google re-authentication was
                                    // started, or disposed, if the deletion chain ended. Either
                                    // way the result is dropped.
                                    if (googleSignInEmitter != null && !googleSignInEmitter.isDisposed()) {
                                        googleSignInEmitter.onSuccess(Objects.requireNonNull(value.getEmail()));
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);

                                    if (googleSignInEmitter != null && !googleSignInEmitter.isDisposed()) {
                                        googleSignInEmitter.onError(e);
                                    }
                                }
                            })
            );

        } else if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            // The Facebook login result is handed to the interactor's callback manager so that its
            // pending login call can finish.
            facebookAuthInteractor
                    .getCallbackManager()
                    .onActivityResult(requestCode, resultCode, data);
        }
    }


}
