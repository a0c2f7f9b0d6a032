/*
 * Robolectric tests of where the splash screen routes. Each case launches SplashScreenActivity and
 * reads the intent it started next. A cold start goes to WelcomeActivity. After a sign-in, a
 * simulated restart sends the splash to HomeActivity with the conversation_id extra carried over,
 * and the user, token and stored events are in place. Clearing the session and restarting again
 * leads back to WelcomeActivity. startBackend runs before each case and AppDriver.finish after it.
 */
package com.zalviren.carbon.view.splash;

import static com.zalviren.carbon.AppDriver.launch;
import static com.zalviren.carbon.AppDriver.nextStarted;
import static com.zalviren.carbon.AppDriver.signIn;
import static com.zalviren.carbon.AppDriver.startBackend;
import static com.zalviren.carbon.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import com.zalviren.carbon.AppDriver;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.welcome.WelcomeActivity;
import com.drarerex.frame.view.base.BasePresenterImpl;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * The Robolectric application, cast so restart can clear its appComponent field and the logout
     * step can reach its review manager.
     */
    private final CarbonApp app = (CarbonApp) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        startBackend();
    }

    @After
    public void tearDown() {
        AppDriver.finish();
    }

    private Intent startedBy(Intent launcher) {
        // Launches the splash with the given intent and returns the next intent it started, which
        // is how the tests see where it routed.
        return nextStarted(launch(SplashScreenActivity.class, launcher));
    }

    /** What survives a restart is what the app stored; its singletons start again from that. */
    private void restart() {
        // Only this one field is nulled; Realm data and other stored values are left untouched, so
        // whatever the checks read after a restart must have been persisted.
        ReflectionHelpers.setField(app, "appComponent", null);
    }

    @Test
    public void aColdStartLandsOnTheWelcomeScreen() {
        assertEquals(WelcomeActivity.class.getName(), startedBy(new Intent()).getComponent().getClassName());
    }

    @Test
    public void aRestartWithAStoredSessionSkipsSignInAndLogoutClearsIt() {
        WelcomeActivity welcome = launch(WelcomeActivity.class, startedBy(new Intent()));
        // The intent signIn returns is kept and reused after the restart as the splash's launcher,
        // with a conversation_id extra added.
        Intent splash = signIn(welcome, "ben@example.com", "carbon-ben-2");

        restart();
        // putExtra adds to the same intent and returns it; Home must then carry "c-1", so the
        // splash has to pass that extra on.
        Intent home = startedBy(splash.putExtra("conversation_id", "c-1"));
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("c-1", home.getStringExtra("conversation_id"));
        // These checks run after the restart, so the first name, the non-empty token and the
        // stored events all come from state rebuilt out of storage.
        assertEquals("Ben", SessionManager.getInstance().getUser().getFirstName());
        assertTrue(SessionManager.getInstance().getToken().length() > 0);
        try (Realm realm = Realm.getDefaultInstance()) {
            // findFirst gives null when no RealmMyEvents row exists, so a missing row fails the
            // test with an exception instead of an assertion.
            assertFalse(realm.where(RealmMyEvents.class).findFirst().getEvents().isEmpty());
        }

        // A one-element array lets the lambda set the flag, because locals captured by a lambda
        // must be effectively final.
        boolean[] done = {false};
        SessionManager.clearSessionTask(BasePresenterImpl.getEventBusManager(),
                app.getCarbonReviewManager(), SessionManager.getInstance())
                .subscribe(() -> done[0] = true);
        // Polls until the completion callback of the clearing task has run, so the restart below
        // never races the logout.
        waitFor(() -> done[0]);
        // A second restart makes getInstance read from storage again, so a null token shows the
        // stored token was cleared and not just the in-memory copy.
        restart();
        assertNull(SessionManager.getInstance().getToken());
        assertEquals(WelcomeActivity.class.getName(), startedBy(new Intent()).getComponent().getClassName());
    }
}
