/*
 * Follows session reminders end to end with a signed-in user: joining a session through the
 * session interactor stores a Reminder and schedules an alarm, firing that alarm posts a
 * notification, and tapping it goes through SplashScreenActivity to HomeActivity, which shows the
 * session. Pushes handed to FMS then move or cancel joined sessions, and their taps update the
 * stored sessions, drop the reminders and clear the alarms. Each test starts from an emptied Realm
 * with event 10 loaded and marked inside. The helpers read state back from Realm and poll with
 * waitFor, since loading and navigation finish on other threads.
 */
package com.zalviren.carbon.provider.service.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.messaging.RemoteMessage;
import com.zalviren.carbon.AppDriver;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventProgress;
import com.zalviren.carbon.model.entity.Reminder;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.NetworkTestBase;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractorImpl;
import com.zalviren.carbon.provider.service.remote.fcm.FMS;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.drarerex.frame.provider.widget.OnAsyncSetter;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Session reminders with a signed-in user against the stand-in backend: Ada joins sessions of the
 * Carbon Summit (event 10, agenda 102), and taps open the app through its splash screen.
 */
public class SessionReminderJourneyTest extends NetworkTestBase {
    /**
     * Read through shadowOf, which lists the alarms the reminders schedule and can fire them.
     */
    private AlarmManager alarmManager;

    /**
     * Polls the condition until it holds, failing after 10 seconds of wall-clock time. Each pass
     * runs 10 ms of main-looper tasks under Robolectric and then sleeps 10 ms of real time, so
     * that both posted UI work and work on real background threads can move on.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 10 s in vain");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure instead of polling on.
                throw new AssertionError(e);
            }
        }
    }

    @Before
    public void enterTheSummit() {
        // Deleting everything first keeps sessions and reminders of an earlier test from adding
        // alarms or passing the null checks below.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(Realm::deleteAll);
        }
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        signIn(ADA, ADA_PASSWORD);
        await(eventInteractor().loadEventCompletely(10, new OnAsyncSetter<EventProgress>() {
        }));
        try (Realm realm = Realm.getDefaultInstance()) {
            // Marks event 10 as entered, the same state HomeActivityTest sets up before a reminder
            // tap opens a session.
            realm.executeTransaction(r -> r.where(Event.class).equalTo("id", 10L).findFirst().setInside(true));
        }
    }

    /**
     * Joins session sessionId of event 10, agenda component 102, with a reminder the given number
     * of minutes before its start, and blocks until the backend call completes.
     */
    private void join(long sessionId, int reminderMinutes) {
        await(new SessionInteractorImpl(service(CarbonNetworkManager::getSessionService))
                .updateJoinStatus(10, 102, sessionId, true, reminderMinutes));
    }

    /**
     * Reads the object with the given id through a Realm that closes on return; the tests use the
     * result after that and compare it with null once the object has been removed.
     */
    private static <T> T stored(Class<T> type, long id) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return (T) RealmInteractorImpl.getAndCopyFromRealmById(realm, (Class) type, id);
        }
    }

    /** Taps the notification: the splash screen sends the signed-in user home with its extras. */
    private static HomeActivity tap(Notification notification) {
        // The notification's PendingIntent keeps the Intent it was made with, and launching the
        // splash screen with it plays the part of the user's tap.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        SplashScreenActivity splash = AppDriver.launch(SplashScreenActivity.class, intent);
        // Peeking leaves the started Intent in place for getNextStartedActivity below, which takes
        // it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Launching home with the splash screen's own Intent carries the tap's extras through.
        return AppDriver.launch(HomeActivity.class, next);
    }

    @Test
    public void joiningWithAReminderSetsAnAlarmWhoseNotificationOpensTheSession() {
        join(1005, 15);
        Session closing = stored(Session.class, 1005);
        assertNotNull(stored(Reminder.class, 1005));
        List<org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        assertEquals(1, alarms.size());
        // Start times are in seconds and alarm times in milliseconds: a start of 100000 s with a
        // 15-minute reminder gives (100000 − 900) × 1000 = 99,100,000 ms.
        assertEquals((closing.getStartTime() - 15 * 60) * 1000L, alarms.get(0).getTriggerAtMs());

        shadowOf(alarmManager).fireAlarm(alarms.get(0));
        // Idling runs what the fired alarm posted, so the notification exists before it is looked
        // up under the session id, 1005.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notificationManager).getNotification(1005);
        assertEquals("In 15 minutes: Closing talk", shadowOf(notification).getContentText().toString());

        HomeActivity homeActivity = tap(notification);
        List<String> texts = new ArrayList<>();
        // The detail fragment and its views appear asynchronously, so the fragment tree is
        // searched again on each pass; texts is cleared first so that texts from an earlier pass
        // cannot satisfy the check.
        waitFor(() -> {
            Fragment detail = find(homeActivity.getSupportFragmentManager());
            texts.clear();
            if (detail != null && detail.getView() != null) collectTexts(detail.getView(), texts);
            return texts.contains("Closing talk");
        });
    }

    @Test
    public void aPushMovingOrCancellingSessionsUpdatesOrCancelsTheirReminders() {
        join(1005, 15);
        join(1001, 15);
        // One alarm per joined session.
        assertEquals(2, shadowOf(alarmManager).getScheduledAlarms().size());
        Session closing = stored(Session.class, 1005);
        // FMS is created directly and handed RemoteMessages, as the platform would deliver them.
        FMS fms = Robolectric.buildService(FMS.class).create().get();
        NotificationManager notificationManager = (NotificationManager) fms.getSystemService(Context.NOTIFICATION_SERVICE);

        // the closing talk moves an hour later: its reminder goes, the new times are kept
        int moved = closing.getStartTime() + 3600;
        Bundle push = new Bundle();
        push.putString("google.message_id", "moved");
        push.putString("gcm.n.title", "Session moved");
        // Type 7 carries the new times in "sessions" as JSON, in seconds; the type 8 push below
        // lists removed ids in "session_ids".
        push.putString("type", "7");
        push.putString("component_id", "102");
        push.putString("sessions", "[{\"id\":1005,\"start_time\":" + moved + ",\"end_time\":" + (moved + 3600) + "}]");
        fms.onMessageReceived(new RemoteMessage(push));
        // Each push's notification is posted under the hash of its message id.
        Notification movedNotification = shadowOf(notificationManager).getNotification("moved".hashCode());
        tap(movedNotification);
        // The change is only applied once the tap reaches home, so the test polls for the reminder
        // to go and the stored start time to change.
        waitFor(() -> stored(Reminder.class, 1005) == null && stored(Session.class, 1005).getStartTime() == moved);
        // Only the reminder of session 1001 is still scheduled.
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        // Cancelling drops the shared PendingIntent, so the cancellation push below gets one
        // holding only its own extras.
        movedNotification.contentIntent.cancel();

        // the keynote is cancelled: the session and its reminder go
        Bundle cancelled = new Bundle();
        cancelled.putString("google.message_id", "cancelled");
        cancelled.putString("gcm.n.title", "Session cancelled");
        cancelled.putString("type", "8");
        cancelled.putString("component_id", "102");
        cancelled.putString("session_ids", "[1001]");
        fms.onMessageReceived(new RemoteMessage(cancelled));
        tap(shadowOf(notificationManager).getNotification("cancelled".hashCode()));
        waitFor(() -> stored(Session.class, 1001) == null && stored(Reminder.class, 1001) == null);
        // With both reminders gone no alarm remains.
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
    }

    /**
     * Depth-first search for the session detail fragment, from the activity's fragments down
     * through the child managers of added fragments; getChildFragmentManager throws for a fragment
     * that is not attached, hence the isAdded check. Returns null until the fragment exists.
     */
    private static Fragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof AgendaDetailToolbarFragment) return fragment;
            if (fragment.isAdded()) {
                Fragment inner = find(fragment.getChildFragmentManager());
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /**
     * Collects the text of every TextView in the tree, subclasses included, in depth-first order.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }
}
