/*
 * Shared base for the interactor tests: each test starts StandInBackend, takes the app's Dagger
 * component and builds interactors from its session manager, Realm interactor and network
 * services. signIn chains the sign-in service, the backend login and session storage. Asynchronous
 * results are gathered by run, which pumps the Robolectric main looper until an RxJava
 * TestObserver terminates, and await and error wrap it to return one value or the first error.
 */
package com.zalviren.carbon.provider.network;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zalviren.carbon.AppDriver;
import com.zalviren.carbon.backend.StandInBackend;
import com.zalviren.carbon.core.App;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.core.AppComponent;
import com.zalviren.carbon.model.entity.AccessToken;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractorImpl;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractorImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.Function;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

/**
 * Runs the app with the stand-in backend: interactors are built as the app's modules build them,
 * and a user signs in as the welcome page does (the sign-in service checks the password, the
 * backend the sign-in token).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public abstract class NetworkTestBase {

    /**
     * Credentials of the two users the tests sign in as; UserInteractorImplTest shows that another
     * password fails at the sign-in service.
     */
    protected static final String ADA = "ada@example.com";
    protected static final String ADA_PASSWORD = "carbon-ada-1";
    protected static final String BEN = "ben@example.com";
    protected static final String BEN_PASSWORD = "carbon-ben-2";

    protected CarbonApp app;
    protected AppComponent appComponent;

    /**
     * Runs before every test, so each one begins with StandInBackend started and the component of
     * the running CarbonApp at hand.
     */
    @Before
    public void startBackend() {
        StandInBackend.start();
        app = CarbonApp.getInstance();
        appComponent = app.getAppComponent();
    }

    @After
    public void stopBackend() {
        // Runs after every test, pairing with startBackend.
        AppDriver.finish();
    }

    /**
     * Maps the component's network manager Single to one of its services, so an interactor
     * receives a Single of that service; the getter runs when the Single is subscribed, not when
     * service is called.
     */
    protected <S> Single<S> service(Function<CarbonNetworkManager, S> getter) {
        return appComponent.carbonNetworkManagerSingle().map(getter::apply);
    }

    /**
     * Each call gives a new interactor; what the interactors share lives in the component's
     * session manager and Realm interactor.
     */
    protected UserInteractorImpl userInteractor() {
        return new UserInteractorImpl(appComponent.sessionManager(), appComponent.realmInteractor(),
                service(CarbonNetworkManager::getUserService));
    }

    protected EventInteractorImpl eventInteractor() {
        return new EventInteractorImpl(appComponent.sessionManager(), appComponent.realmInteractor(),
                service(CarbonNetworkManager::getEventService), new RealTimeManager(), appComponent.carbonReviewManager());
    }

    /**
     * Signs in and keeps the user in the session, as the welcome page does after a login.
     */
    protected User signIn(String email, String password) {
        // The backend login checks this token; a token the sign-in service never issued gets 401,
        // as UserInteractorImplTest shows.
        AccessToken token = await(new FirebaseAuthInteractorImpl(app).signInFirebase(email, password));
        User user = await(userInteractor().login(token.getToken())).getUser();
        // The user is stored in the session before loadSession runs; tests that call signIn twice
        // rely on this to switch users.
        await(appComponent.sessionManager().setUserAsync(user));
        await(appComponent.sessionManager().loadSession());
        return user;
    }

    protected void goOffline() {
        // Robolectric's shadow of the ConnectivityManager then reports no active network, so code
        // that checks connectivity sees the device as offline.
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * Answers come on the main thread: the main looper runs (its clock moving on) until the
     * observer ends.
     */
    protected static <T> TestObserver<T> run(TestObserver<T> observer) {
        // The deadline is 30 seconds of wall-clock time; once it passes, the observer is returned
        // unterminated and the caller's assertions fail.
        long deadline = System.currentTimeMillis() + 30_000;
        while (!observer.isTerminated() && System.currentTimeMillis() < deadline) {
            // idleFor moves the main looper's clock on by 250 ms and runs whatever falls due,
            // delayed posts included; the 2 ms sleep gives background threads time to post their
            // results to the main thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so it is not lost; the loop still runs until the
                // observer ends or the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
        return observer;
    }

    protected static <T> T await(Single<T> single) {
        TestObserver<T> observer = run(single.test());
        // Fails on an error, or when no value or more than one arrived, which also covers a
        // timeout.
        observer.assertNoErrors().assertValueCount(1);
        return observer.values().get(0);
    }

    protected static void await(Completable completable) {
        run(completable.test()).assertNoErrors().assertComplete();
    }

    protected static Throwable error(Single<?> single) {
        TestObserver<?> observer = run(single.test());
        // A call that errors terminates without completing; the first recorded error is returned
        // so the test can check its type or HTTP code.
        observer.assertNotComplete();
        return observer.errors().get(0);
    }

    protected static Throwable error(Completable completable) {
        TestObserver<Void> observer = run(completable.test());
        observer.assertNotComplete();
        return observer.errors().get(0);
    }
}
