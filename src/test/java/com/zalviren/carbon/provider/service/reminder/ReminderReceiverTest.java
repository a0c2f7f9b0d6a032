/*
 * Tests the reminder path for joined sessions: SessionHelper.handleSessionReminder stores a
 * Reminder in Realm and sets an alarm, ReminderReceiver posts the notification when it fires, and
 * after a boot broadcast ReminderResetService sets the alarms again from the stored reminders.
 * Realm is emptied before each test, and alarms are read from Robolectric's AlarmManager shadow.
 */
package com.zalviren.carbon.provider.service.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zalviren.carbon.core.App;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.Reminder;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ReminderReceiverTest {
    /**
     * Current time in epoch seconds, taken once when the class loads; session start times and
     * expected alarm times are offsets from it.
     */
    private static final int NOW = (int) (System.currentTimeMillis() / 1000L);

    private Application app;
    private AlarmManager alarmManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        try (Realm realm = Realm.getDefaultInstance()) {
            // Each test starts with an empty Realm, so reminders left by another test cannot set
            // alarms.
            realm.executeTransaction(Realm::deleteAll);
        }
        // Sessions made by session() belong to component 102, whose event 10 is stored as well.
        Component agenda = new Component(102);
        agenda.setEventId(10);
        RealmInteractorImpl.copyToRealmOrUpdateSync(agenda);
        RealmInteractorImpl.copyToRealmOrUpdateSync(new Event(10));
    }

    /**
     * Stores a session of component 102 starting at startTime, in epoch seconds.
     */
    private static Session session(long id, int startTime) {
        Session session = new Session(id);
        session.setName("Keynote");
        session.setComponentId(102);
        session.setStartTime(startTime);
        RealmInteractorImpl.copyToRealmOrUpdateSync(session);
        return session;
    }

    /** The join's reminder step, with the exchange the backend answers. */
    private static void joined(Session session, int reminderSeconds, boolean update) {
        // Only attending and the reminder time are set on the exchange; a reminderSeconds of 0
        // stands for no reminder, and update is true when the reminder of an already joined
        // session changes.
        SessionExchange exchange = new SessionExchange();
        exchange.setSessionId(session.getId());
        exchange.setAttending(true);
        exchange.setReminderTime(reminderSeconds);
        // blockingAwait runs the Completable to its end on this thread, so alarms and Realm can be
        // checked right after.
        SessionHelper.handleSessionReminder(session, exchange, update).blockingAwait();
    }

    /**
     * Gives null when no reminder with this id is stored; the tests only check for null or not
     * null.
     */
    private static Reminder stored(long id) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(Reminder.class).equalTo("id", id).findFirst();
        }
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf(alarmManager).getScheduledAlarms();
    }

    @Test
    public void noReminderOrAReminderTimeAlreadyPastSetsNoAlarm() {
        Session later = session(8, NOW + 7200);
        joined(later, 15 * 60, false);
        // A session two hours away with a 15 minute reminder gets one alarm, due 7200 − 900 = 6300
        // seconds after NOW.
        assertEquals(1, alarms().size());

        // changed to no reminder: the alarm and the stored reminder go
        joined(later, 0, true);
        assertTrue(alarms().isEmpty());
        assertNull(stored(8));

        // 15 minutes before a session starting in 10 is already past
        joined(session(9, NOW + 600), 15 * 60, false);
        // NOW + 600 − 900 lies 300 seconds in the past, so neither an alarm nor a Reminder is
        // kept.
        assertTrue(alarms().isEmpty());
        assertNull(stored(9));
        assertNull(LocalReminderNotificationHandler.fromBundle(new Intent().putExtra("type", "7").getExtras()));
    }

    @Test
    public void anEarlierReminderNotificationOpensWithItsOwnSession() {
        // Both sessions start at the same time with the same reminder, so their alarms fall due
        // together and both notifications are posted one after the other.
        joined(session(8, NOW + 7200), 15 * 60, false);
        joined(session(9, NOW + 7200), 15 * 60, false);
        Intent first = shadowOf(alarms().get(0).operation).getSavedIntent();
        Intent second = shadowOf(alarms().get(1).operation).getSavedIntent();
        new ReminderReceiver().onReceive(app, first);
        new ReminderReceiver().onReceive(app, second);

        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the reminder_id of the first intent, and the intent its
        // content opens is read back.
        Intent opened = shadowOf(shadowOf(notificationManager).getNotification(first.getIntExtra("reminder_id", -1)).contentIntent).getSavedIntent();
        // The different defaults of −1 and −2 make the check fail if either intent lacks the
        // session id; it passes only if the first notification still opens the first session after
        // the second was posted.
        assertEquals(first.getLongExtra("reminder_session_id", -1), opened.getLongExtra("reminder_session_id", -2));
    }

    @Test
    public void afterARebootTheStoredRemindersAreSetAgain() {
        joined(session(11, NOW + 7200), 30 * 60, false);
        // Reminder 12 is stored directly with a start time a minute ago, so the reset finds one
        // reminder still ahead and one already past.
        Reminder past = new Reminder();
        past.setId(12);
        past.setSessionId(12);
        past.setReminderOption(5);
        past.setSessionStartTime(NOW - 60);
        RealmInteractorImpl.copyToRealmOrUpdateSync(past);
        // a reboot clears every alarm
        alarmManager.cancel(alarms().get(0).operation);
        assertTrue(alarms().isEmpty());

        // The boot broadcast is delivered when the main looper idles, and the service it starts is
        // read back from the shadow application.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ReminderResetService.class.getName(), start.getComponent().getClassName());

        // The service is created and started by hand with start id 1, and it is expected in the
        // foreground with notification id 1.
        Service service = Robolectric.buildService(ReminderResetService.class, start).create().startCommand(0, 1).get();
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        long end = System.currentTimeMillis() + 5000;
        // The main looper is idled until the service stops itself or five wall-clock seconds pass.
        while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(service).isStoppedBySelf());

        assertEquals(1, alarms().size());
        // Session 11 starts at NOW + 7200 with a 1800 second reminder, so the alarm is due at (NOW
        // + 5400) × 1000 ms.
        assertEquals((NOW + 7200 - 1800) * 1000L, alarms().get(0).getTriggerAtMs());
        assertNotNull(stored(11));
        // The past reminder is removed from Realm and gets no alarm, leaving a single alarm.
        assertNull(stored(12));
    }
}
