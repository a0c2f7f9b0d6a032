/*
 * Holds the signed-in session as a Realm object keyed by the app id. The API token and User are
 * persisted, and an injected RealmInteractor loads and deletes the record. Static helpers reach
 * the app-wide instance through the Dagger app component and return the current user with its
 * Firebase uid filled in. clearSessionTask chains sign-out: an auth-state event, Firebase
 * sign-out, listener-removal and clear-session events, review and reminder clearing, the session
 * wipe, Intercom logout and FCM instance-id deletion. Most methods return RxJava sources whose
 * bodies run only on subscription.
 */
package com.zalviren.carbon.provider.manager.session;

import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.ClearSessionEvent;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.model.event.UpdateFirebaseAuthStateListenerEvent;
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper;
import com.zalviren.carbon.provider.helper.ReminderHelper;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractor;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractorImpl;
import com.zalviren.carbon.provider.manager.intercom.IntercomManager;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.service.remote.fcm.FMS;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.drarerex.frame.provider.event.EventBusManager;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.base.BaseView;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@RealmClass
public class SessionManager implements RealmModel {
    @Ignore
    private static final String TAG = "SessionManager";
    /**
     * Milliseconds to wait, on the main-thread scheduler, after the listener-removal and
     * clear-session events before the chain moves on.
     */
    private static final int DELAY = 250;

    @PrimaryKey
    private int id;
    private String token;
    @RealmInteractorImpl.SkipDelete
    private User user;

    // non-persisted fields
    @Ignore
    private RealmInteractor realmInteractor;

    /**
     * No-argument constructor for Realm. It leaves realmInteractor null, so loadSession and
     * clearSession work only on instances built through the injected constructor.
     */
    public SessionManager() {
        id = CarbonAppInfoHelper.getAppId();
    }

    @Inject
    public SessionManager(RealmInteractor realmInteractor) {
        id = CarbonAppInfoHelper.getAppId();
        this.realmInteractor = realmInteractor;
    }

    public User getUser() {
        return user;
    }

    public Single<User> getUserAsync() {
        // user is checked when the Single is subscribed, not when it is built, so a user set in
        // between is seen.
        return Single.create(emitter -> {
            if (user != null) {
                emitter.onSuccess(user);
            } else {
                emitter.onError(new NullPointerException("User is null"));
            }
        });
    }

    public void setUser(User inputUser) {
        Logger.d(TAG, "setUser() called with: inputUser = [" + inputUser + "]");
        if (inputUser == null) {
            throw new NullPointerException("Input user is null");
        }

        user = inputUser;
    }

    public Single<User> setUserAsync(User inputUser) {
        Logger.d(TAG, "setUserAsync() called with: inputUser = [" + inputUser + "]");
        // The assignment happens only once the Single is subscribed; calling setUserAsync without
        // subscribing leaves user unchanged.
        return Single.create(emitter -> {
            if (inputUser != null) {
                user = inputUser;
                emitter.onSuccess(user);
            } else {
                emitter.onError(new NullPointerException("Input user is null"));
            }
        });
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * realmInteractor.loadSession(this) is called as soon as loadSession() runs, but the
     * Completable it returns is subscribed only after the token step completes.
     */
    public Completable loadSession() {
        Logger.d(TAG, "loadSession() called");
        // The signed-in user's API token becomes the session's token, the signed-in test of the
        // app; a user sent without one leaves the token as it is.
        return Completable.fromAction(() -> {
            if (user != null && user.getToken() != null) {
                token = user.getToken();
            }
        }).andThen(realmInteractor.loadSession(this));
    }

    public Completable clearSession() {
        // Clears the in-memory user and token first, then subscribes to
        // realmInteractor.deleteAll(). That Completable is obtained when clearSession() is called.
        return Completable.create(emitter -> {
                    user = null;
                    token = null;
                    emitter.onComplete();
                }
        ).concatWith(realmInteractor.deleteAll());
    }

    /**
     * Obtains the session manager from CarbonApp's Dagger app component instead of constructing
     * one.
     */
    public static SessionManager getInstance() {
        return CarbonApp.getInstance().getAppComponent().sessionManager();
    }

    @Nullable
    public static FirebaseUser getCurrentFirebaseUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    /**
     * Never returns null: with no user it logs an error and returns User.getRawUser(). Otherwise
     * it writes the current Firebase uid onto the stored User object itself, so every holder of
     * that object sees the uid. With no Firebase user the uid is left as it was.
     */
    public static User getCurrentUser() {
        User currentUser = SessionManager.getInstance().getUser();
        if (currentUser == null) {
            Logger.e(TAG, "getCurrentUser: myself is null", new NullPointerException());
            return User.getRawUser();
        }

        FirebaseUser firebaseUser = getCurrentFirebaseUser();
        if (firebaseUser != null) {
            currentUser.setUid(firebaseUser.getUid());
        }

        return currentUser;
    }

    public static Single<User> getCurrentUserAsync() {
        return SessionManager.getInstance().getUserAsync();
    }

    public static Completable fireUpdateFirebaseAuthStateListenerEvent(
            EventBusManager eventBusManager,
            boolean init) {
        // Posts UpdateFirebaseAuthStateListenerEvent with init at subscription time, then
        // completes at once; clearSessionTask passes false.
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter emitter) throws Exception {
                eventBusManager.post(
                        new UpdateFirebaseAuthStateListenerEvent(init)
                );
                emitter.onComplete();
            }
        });
    }

    private static Completable fireRemoveChangeListenerEvent(EventBusManager eventBusManager) {
        // The event is posted first, then a DELAY-millisecond timer on the main thread holds the
        // chain, so the next step starts only after that pause.
        return Completable.create(emitter -> {
            eventBusManager.post(new RemoveChangeListenerEvent());
            emitter.onComplete();
        }).concatWith(Completable.timer(DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()));
    }

    private static Completable fireClearSessionEvent(EventBusManager eventBusManager) {
        return Completable.create(emitter -> {
            eventBusManager.post(new ClearSessionEvent());
            emitter.onComplete();
        }).concatWith(Completable.timer(DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()));
    }

    public static Completable clearSessionTask(
            EventBusManager eventBusManager,
            CarbonReviewManager carbonReviewManager,
            SessionManager sessionManager) {
        // Convenience overload that builds a FirebaseAuthInteractorImpl from
        // CarbonApp.getInstance().
        return clearSessionTask(
                new FirebaseAuthInteractorImpl(CarbonApp.getInstance()),
                eventBusManager,
                carbonReviewManager,
                sessionManager
        );
    }

    /**
     * Steps run strictly in order, each subscribed when the previous one completes. An error stops
     * the rest; for example, a failed Firebase sign-out means no session wipe. Every step's
     * Completable is built when this method is called. subscribeOn starts the chain on a new
     * thread, but after the first timer the later steps are subscribed from the main thread unless
     * they pick their own scheduler.
     */
    public static Completable clearSessionTask(
            FirebaseAuthInteractor firebaseAuthInteractor,
            EventBusManager eventBusManager,
            CarbonReviewManager carbonReviewManager,
            SessionManager sessionManager) {
        return fireUpdateFirebaseAuthStateListenerEvent(eventBusManager, false)
                .andThen(firebaseAuthInteractor.signOutFromFirebase())
                .andThen(fireRemoveChangeListenerEvent(eventBusManager))
                .andThen(fireClearSessionEvent(eventBusManager))
                .andThen(carbonReviewManager.clearReviewInstanceAsync())
                .andThen(ReminderHelper.cancelReminders())
                .andThen(sessionManager.clearSession())
                .andThen(IntercomManager.logout())
                .andThen(FMS.deleteInstanceId())
                .subscribeOn(Schedulers.newThread());
    }

    /**
     * When subscribed, shows the info dialog on the main thread and completes on any integer
     * result from its callback, unless already disposed. It never signals an error, and it never
     * completes if the callback does not fire.
     */
    public static <T extends BaseView> Completable showSessionNotValidDialog(final T view) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                view.showInfoDialog(R.string.session_not_valid_title,
                        R.string.session_not_valid_message, new OnAsyncSetter<Integer>() {
                            @Override
                            public void onIntegerResult(int input) {
                                Logger.d(TAG, "onIntegerResult() called with: input = [" + input + "]");
                                if (!emitter.isDisposed()) {
                                    emitter.onComplete();
                                }
                            }
                        });
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
