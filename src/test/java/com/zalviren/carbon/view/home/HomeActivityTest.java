/*
 * Runs the home screen as a user reaches it: each test starts the backend, goes from
 * SplashScreenActivity to WelcomeActivity and signs in, keeping the Intent that sign-in produced.
 * It then starts the splash screen again with that Intent plus a tap's extras and launches the
 * HomeActivity Intent the splash screen starts. Assertions look at the selected tab, the fragments
 * and dialogs shown, the Intents home starts, the store, and the events posted on the presenters'
 * event bus, which busRecorder collects in posted. tearDown destroys every launched activity,
 * unregisters the recorder and stops the backend, so that none of them outlives the test.
 */
package com.zalviren.carbon.view.home;

import static com.zalviren.carbon.AppDriver.nextStarted;
import static com.zalviren.carbon.AppDriver.signIn;
import static com.zalviren.carbon.AppDriver.startBackend;
import static com.zalviren.carbon.AppDriver.waitFor;
import static com.zalviren.carbon.AppDriver.waitForFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.google.common.eventbus.Subscribe;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.StandInBackend;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.event.OpenConnectionRequestListEvent;
import com.zalviren.carbon.model.event.OpenConversationForIdEvent;
import com.zalviren.carbon.model.event.OpenEditModeInMePageEvent;
import com.zalviren.carbon.model.event.OpenMePageWithEditEvent;
import com.zalviren.carbon.model.event.OpenPostDetailEvent;
import com.zalviren.carbon.model.event.QuitBannedAttendeeFromEvent;
import com.zalviren.carbon.model.response.TermsVersionResponse;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.view.home.pages.events.EventsFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementsToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.WallActivity;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.zalviren.carbon.view.welcome.WelcomeActivity;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.base.BasePresenterImpl;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen from the app's start: signed in through the welcome screen, then started by the
 * splash screen with the extras of a push or reminder tap.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The event loadEvent stores and the ban test names.
     */
    private static final long EVENT_ID = 10;

    private final List<Object> posted = new ArrayList<>();
    /**
     * Its Object parameter lets it take every event posted on the bus, whatever its class, in
     * posting order.
     */
    private final Object busRecorder = new Object() {
        @Subscribe
        public void record(Object event) {
            posted.add(event);
        }
    };
    /**
     * Controllers of every launched activity, destroyed in tearDown.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Intent produced by sign-in; each openHome copies it and adds a tap's extras.
     */
    private Intent signedIn;

    /** Starts the activity as the app would; it is destroyed after the test, so nothing of it stays registered. */
    private <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        // setup() takes the activity through create, start, resume and becoming visible.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        started.add(controller);
        waitFor(() -> true);
        return controller.get();
    }

    @Before
    public void setUp() {
        startBackend();
        // Registered before any activity starts, so that no early post is missed.
        BasePresenterImpl.getEventBusManager().register(busRecorder);
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy run in lifecycle order for every activity the test started,
        // including one recreated inside its controller.
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        BasePresenterImpl.getEventBusManager().unregister(busRecorder);
        StandInBackend.stop();
    }

    private void signInAs(String email, String password) {
        // The splash screen, started with an empty Intent, leads a signed-out user to the welcome
        // screen.
        WelcomeActivity welcome = launch(WelcomeActivity.class, nextStarted(launch(SplashScreenActivity.class, new Intent())));
        signedIn = signIn(welcome, email, password);
    }

    /** The splash screen after sign-in, tapped with the given extras, starts home with them. */
    private HomeActivity openHome(Bundle extras) {
        // new Intent(signedIn) copies the sign-in Intent, so each call adds its extras to a fresh
        // copy.
        Intent home = nextStarted(launch(SplashScreenActivity.class, new Intent(signedIn).putExtras(extras)));
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return launch(HomeActivity.class, home);
    }

    private static Bundle extras(String... keyValues) {
        Bundle bundle = new Bundle();
        // Keys and values alternate, all as strings; the reminder test puts its long id
        // separately.
        for (int i = 0; i < keyValues.length; i += 2) bundle.putString(keyValues[i], keyValues[i + 1]);
        return bundle;
    }

    /** Loads the event from the backend into the app's store, as opening it does. */
    private static void loadEvent(boolean inside) {
        // A one-element array lets the subscriber lambda hand back the result.
        Event[] loaded = {null};
        HomeActivity.getHomeControllerComponent().eventInteractor()
                .loadEventCompletely(EVENT_ID, new OnAsyncSetter<com.zalviren.carbon.model.entity.EventProgress>() {
                })
                .subscribe(event -> loaded[0] = event);
        waitFor(() -> loaded[0] != null);
        // The flag is set on the object returned here and written back through
        // copyToRealmOrUpdateSync, not inside a transaction as SessionReminderJourneyTest does.
        if (inside) {
            try (Realm realm = Realm.getDefaultInstance()) {
                Event event = RealmInteractorImpl.getAndCopyFromRealmById(realm, Event.class, EVENT_ID);
                event.setInside(true);
                RealmInteractorImpl.copyToRealmOrUpdateSync(event);
            }
        }
    }

    /**
     * Waits until an event of that class has been posted and returns the first one.
     */
    private <T> T waitForPosted(Class<T> eventClass) {
        waitFor(() -> posted.stream().anyMatch(eventClass::isInstance));
        return posted.stream().filter(eventClass::isInstance).map(eventClass::cast).findFirst().get();
    }

    @Test
    public void signInReachesHomeAndItsEventsTab() {
        signInAs("ada@example.com", "carbon-ada-1");
        HomeActivity home = openHome(new Bundle());
        waitForFragment(home, EventsFragment.class);
        // Tab 0 holds the events.
        assertEquals(0, home.getHomePageItemId());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRecreatedHomeShowsTheTabItWasOn() {
        signInAs("ada@example.com", "carbon-ada-1");
        // Tab 3 is the chat tab, whose frame must be visible again after recreate.
        openHome(new Bundle()).goToSelectedTab(3);
        ActivityController<?> controller = started.get(started.size() - 1);
        // recreate replaces the activity inside the same controller, so tearDown still destroys
        // the new one.
        controller.recreate();
        HomeActivity home = (HomeActivity) controller.get();
        waitFor(() -> home.getHomePageItemId() == 3
                && home.findViewById(R.id.frame_home_chat).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theTermsPromptShowsWhenTheBackendAsksAndAcceptingRecordsTheVersion() {
        // This account's sign-in leads the backend to ask for the terms to be accepted.
        signInAs("ben@example.com", "carbon-ben-2");
        openHome(new Bundle());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Our Terms of Service have changed. Please accept them to go on.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TermsVersionResponse[] terms = {null};
        // Each pass subscribes to a new terms request and ignores errors, until the backend
        // reports that no confirmation is required.
        waitFor(() -> {
            HomeActivity.getHomeControllerComponent().userInteractor().getTermsVersion()
                    .subscribe(response -> terms[0] = response, error -> { });
            return terms[0] != null && !terms[0].isConfirmRequired();
        });
    }

    @Test
    public void aChatPushOpensTheConversationOnTheChatTab() {
        signInAs("ada@example.com", "carbon-ada-1");
        HomeActivity home = openHome(extras("conversation_id", "c-7"));
        assertEquals("c-7", waitForPosted(OpenConversationForIdEvent.class).getConversationId());
        assertEquals(3, home.getHomePageItemId());
        // The view is back to its content state.
        assertEquals(MultiStateFrameLayout.STATE_CONTENT, home.getViewState());
    }

    @Test
    public void aConnectionRequestPushOpensTheRequestsOnTheConnectionsTab() {
        signInAs("ada@example.com", "carbon-ada-1");
        HomeActivity home = openHome(extras("type", "1"));
        waitForPosted(OpenConnectionRequestListEvent.class);
        // Tab 1 holds the connection requests.
        assertEquals(1, home.getHomePageItemId());
    }

    @Test
    public void anAnnouncementPushOpensTheAnnouncements() {
        signInAs("ada@example.com", "carbon-ada-1");
        // The announcement needs the event in the store, but not marked inside.
        loadEvent(false);
        HomeActivity home = openHome(extras("type", "4", "component_id", "104", "root_id", "4001"));
        waitForFragment(home, AnnouncementsToolbarFragment.class);
        assertEquals(0, home.getHomePageItemId());
    }

    @Test
    public void anAnnouncementLinkPushOpensItsLink() {
        signInAs("ada@example.com", "carbon-ada-1");
        // With target_type and web_platform external, the link opens outside the app as an
        // ACTION_VIEW Intent.
        HomeActivity home = openHome(extras("type", "3", "component_id", "104", "root_id", "4999",
                "target_type", "external", "url", "https://example.org/news", "web_platform", "external"));
        Intent link = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/news", link.getDataString());
    }

    @Test
    public void aWallPushOpensTheWallAndThenThePost() {
        signInAs("ada@example.com", "carbon-ada-1");
        loadEvent(false);
        HomeActivity home = openHome(extras("type", "6", "component_id", "106", "root_id", "6001"));
        Intent wall = nextStarted(home);
        assertEquals(WallActivity.class.getName(), wall.getComponent().getClassName());
        // -1 comes back only when the Intent lacks componentId.
        assertEquals(106, wall.getLongExtra("componentId", -1));
        OpenPostDetailEvent postDetail = waitForPosted(OpenPostDetailEvent.class);
        assertEquals(6001, postDetail.getPost().getId());
        // The post opens with its comments showing.
        assertTrue(postDetail.isOpenComments());
    }

    @Test
    public void aReminderTapOpensTheSessionOfTheEventTheUserIsInside() {
        signInAs("ada@example.com", "carbon-ada-1");
        loadEvent(true);
        Bundle reminder = new Bundle();
        // Put as a long, unlike extras(), which adds strings only.
        reminder.putLong("reminder_session_id", 1001);
        HomeActivity home = openHome(reminder);
        AgendaDetailToolbarFragment detail = waitForFragment(home, AgendaDetailToolbarFragment.class);
        assertEquals(1001, detail.getSession().getId());
    }

    @Test
    public void aSessionsUpdatedPushOpensTheUpdatedSession() {
        signInAs("ada@example.com", "carbon-ada-1");
        loadEvent(true);
        HomeActivity home = openHome(extras("type", "7", "component_id", "102",
                "sessions", "[{\"id\":1003,\"start_time\":130000,\"end_time\":133000}]"));
        // Type 7 opens the session named in "sessions", here 1003.
        assertEquals(1003, waitForFragment(home, AgendaDetailToolbarFragment.class).getSession().getId());
    }

    @Test
    public void aSessionsDeletedPushRemovesThoseSessions() {
        signInAs("ada@example.com", "carbon-ada-1");
        loadEvent(false);
        // Type 8 removes the listed sessions from the store, while 1003, not listed, stays.
        openHome(extras("type", "8", "component_id", "102", "session_ids", "[1001,1002]"));
        try (Realm realm = Realm.getDefaultInstance()) {
            // The query runs again on each pass, while the Realm stays open for the assertion
            // below.
            waitFor(() -> realm.where(Session.class).in("id", new Long[]{1001L, 1002L}).findAll().isEmpty());
            assertNotNull(realm.where(Session.class).equalTo("id", 1003L).findFirst());
        }
    }

    @Test
    public void aNavigationEventSwitchesTheTab() {
        signInAs("ada@example.com", "carbon-ada-1");
        HomeActivity home = openHome(new Bundle());
        waitForFragment(home, EventsFragment.class);
        // HomeActivity answers this event by moving to tab 4 and posting
        // OpenEditModeInMePageEvent.
        BasePresenterImpl.getEventBusManager().post(new OpenMePageWithEditEvent());
        waitForPosted(OpenEditModeInMePageEvent.class);
        assertEquals(4, home.getHomePageItemId());
    }

    @Test
    public void aBannedAttendeeLeavesTheEventForTheSplashScreen() {
        signInAs("ada@example.com", "carbon-ada-1");
        loadEvent(false);
        HomeActivity home = openHome(new Bundle());
        // A ban from the current event sends the user back to the splash screen with a toast and
        // removes the event from the store.
        BasePresenterImpl.getEventBusManager().post(new QuitBannedAttendeeFromEvent(EVENT_ID));
        Intent splash = nextStarted(home);
        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("You have been removed from Carbon Summit.", ShadowToast.getTextOfLatestToast());
        try (Realm realm = Realm.getDefaultInstance()) {
            assertNull(realm.where(Event.class).equalTo("id", EVENT_ID).findFirst());
        }
    }
}
