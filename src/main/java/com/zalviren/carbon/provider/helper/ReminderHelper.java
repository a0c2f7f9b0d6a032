/*
 * Reminders flow from getReminderOptions, which lists what the session's start time still allows,
 * through showReminderDialog to the caller's listener, and on to createReminder or updateReminder.
 * Each reminder is written to the default Realm before its alarm is set, and deletion cancels the
 * alarm as it removes the row. An alarm is found again by its PendingIntent, matched on action,
 * package and the reminder id as request code, so cancelAlarm needs no stored data. inTransaction
 * lets every write join a transaction the caller already has open.
 */
package com.zalviren.carbon.provider.helper;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Reminder;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.enums.ReminderOption;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.FrameActivityManager;

import io.reactivex.Completable;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Local session reminders: a Reminder stored per joined session (its id is the session's) and an
 * alarm that wakes ReminderReceiver (action {@link #ACTION_REMINDER}) the chosen number of minutes
 * before the session starts.
 */
public class ReminderHelper {
    private static final String TAG = "ReminderHelper";
    public static final String ACTION_REMINDER = "com.zalviren.action.REMINDER";
    /**
     * Put as an int cast from the long id, so it has to be read with getIntExtra; the other extras
     * keep the types of the Reminder getters.
     */
    public static final String EXTRA_REMINDER_ID = "reminder_id";
    public static final String EXTRA_SESSION_ID = "reminder_session_id";
    public static final String EXTRA_COMPONENT_ID = "reminder_component_id";
    public static final String EXTRA_EVENT_ID = "reminder_event_id";
    public static final String EXTRA_OPTION = "reminder_option";
    public static final String EXTRA_SESSION_NAME = "reminder_session_name";

    public interface OnReminderOptionSelectedListener {
        void onReminderOptionSelected(@Nullable ReminderOption reminderOption);
    }

    /**
     * NO_REMINDER, then the options whose reminder time is still ahead for a session starting at
     * that time (epoch seconds).
     */
    public static List<ReminderOption> getReminderOptions(int startTime) {
        List<ReminderOption> options = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (ReminderOption option : ReminderOption.values()) {
            // NO_REMINDER is kept whatever the time, and the short-circuit keeps its value out of
            // the time check; the list follows the enum's declaration order.
            if (option == ReminderOption.NO_REMINDER || getTriggerTime(startTime, option.getValue()) > now) {
                options.add(option);
            }
        }
        return options;
    }

    /**
     * When the reminder of a session starting at startTime (epoch seconds) goes off, in ms.
     */
    public static long getTriggerTime(long startTime, int reminderMinutes) {
        // Option values are minutes, and the long literals keep the arithmetic in long, so an int
        // start time cannot overflow: a start of 1,000,000 s with a 15-minute option gives
        // (1,000,000 - 900) * 1000 = 999,100,000 ms.
        return (startTime - reminderMinutes * 60L) * 1000L;
    }

    /**
     * Stores the session's reminder and sets its alarm; a reminder whose time has passed is not
     * kept.
     */
    public static void createReminder(Session session, Integer reminderOption) {
        // These early returns leave any stored reminder and alarm for the session in place;
        // updateReminder deletes first, so choosing no reminder there removes the old one.
        if (session == null || reminderOption == null || reminderOption == ReminderOption.NO_REMINDER.getValue()) {
            return;
        }
        Reminder reminder = new Reminder();
        // Using the session id as the reminder id keeps one reminder per session, which
        // copyToRealmOrUpdate replaces; meeting sessions from MeetingHelper.createSession have
        // negated ids, so their reminders' ids are negative too.
        reminder.setId(session.getId());
        reminder.setSessionId(session.getId());
        reminder.setSessionName(session.getName());
        reminder.setSessionStartTime(session.getStartTime());
        reminder.setReminderOption(reminderOption);
        reminder.setComponentId(session.getComponentId());
        Component component = session.getComponent();
        if (component != null) {
            reminder.setEventId(component.getEventId());
        }
        // AlarmManager fires an alarm set in the past at once, so a reminder already due is
        // dropped, along with any reminder stored earlier for the session.
        if (getTriggerTime(reminder.getSessionStartTime(), reminderOption) <= System.currentTimeMillis()) {
            deleteReminder(session.getId(), null, null);
            return;
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            inTransaction(realm, r -> r.copyToRealmOrUpdate(reminder));
        }
        // reminder is the unmanaged object built here (copyToRealmOrUpdate stores a copy), so its
        // fields can still be read after the Realm closes.
        schedule(getContext(), reminder);
    }

    public static void updateReminder(Session session, Integer reminderOption) {
        if (session == null) {
            return;
        }
        // deleteReminder cancels only when a reminder is stored; cancelling here first also clears
        // an alarm left without one.
        cancelAlarm(getContext(), session.getId());
        deleteReminder(session.getId(), null, null);
        createReminder(session, reminderOption);
    }

    /**
     * Cancels the session's alarm and deletes its reminder; a given event or component id must
     * match the stored reminder's.
     */
    public static void deleteReminder(long sessionId, @Nullable Long eventId, @Nullable Long componentId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            inTransaction(realm, r -> {
                Reminder reminder = r.where(Reminder.class).equalTo("id", sessionId).findFirst();
                // A mismatched event or component id leaves both the row and the alarm untouched;
                // the Long ids unbox for the == comparison.
                if (reminder != null && (eventId == null || eventId == reminder.getEventId())
                        && (componentId == null || componentId == reminder.getComponentId())) {
                    cancelAlarm(getContext(), sessionId);
                    io.realm.RealmObject.deleteFromRealm(reminder);
                }
            });
        }
    }

    /**
     * Deletes the reminders of those sessions; runs in the given Realm's transaction.
     */
    public static void deleteRemindersBySessionIds(Realm realm, List<Long> sessionIds) {
        if (sessionIds == null) {
            return;
        }
        for (Long sessionId : sessionIds) {
            Reminder reminder = realm.where(Reminder.class).equalTo("id", sessionId).findFirst();
            // The alarm is cancelled even when no reminder is stored for the id, which clears any
            // alarm left behind.
            cancelAlarm(getContext(), sessionId);
            if (reminder != null) {
                io.realm.RealmObject.deleteFromRealm(reminder);
            }
        }
    }

    /**
     * Cancels every alarm and deletes every stored reminder (on sign-out).
     */
    public static Completable cancelReminders() {
        // Work starts only on subscription, on whichever scheduler the subscriber uses.
        return Completable.fromAction(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                inTransaction(realm, r -> {
                    RealmResults<Reminder> reminders = r.where(Reminder.class).findAll();
                    for (Reminder reminder : reminders) {
                        // Ids are read before deleteAllFromRealm, because deleted objects can no
                        // longer be read.
                        cancelAlarm(getContext(), reminder.getId());
                    }
                    reminders.deleteAllFromRealm();
                });
            }
        });
    }

    /**
     * Sets the alarms of the stored reminders again (after a reboot or a clock change); reminders
     * whose time has passed are deleted.
     */
    public static Completable resetReminders() {
        return Completable.fromAction(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                inTransaction(realm, r -> {
                    long now = System.currentTimeMillis();
                    // The loop walks a copied list, so deleting rows inside it does not change the
                    // collection being iterated.
                    for (Reminder reminder : new ArrayList<>(r.where(Reminder.class).findAll())) {
                        if (getTriggerTime(reminder.getSessionStartTime(), reminder.getReminderOption()) > now) {
                            // schedule uses FLAG_UPDATE_CURRENT and the same request code, so an
                            // alarm still set for this reminder is replaced rather than doubled.
                            schedule(getContext(), reminder);
                        } else {
                            // Cancelled before the deletion, because reminder.getId() cannot be
                            // read from a deleted object.
                            cancelAlarm(getContext(), reminder.getId());
                            io.realm.RealmObject.deleteFromRealm(reminder);
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks on the current screen when to be reminded; the chosen option (or none when the dialog is
     * dismissed by its negative button, as NO_REMINDER) goes to the listener.
     */
    public static void showReminderDialog(List<ReminderOption> reminderOptions, @Nullable ReminderOption selectedOption,
                                          OnReminderOptionSelectedListener listener) {
        Activity activity = FrameActivityManager.getInstance().getCurrentActivity();
        // The dialog needs a live activity window; without one the listener is never called.
        if (activity == null || activity.isFinishing()) {
            Logger.e(TAG, "showReminderDialog: no activity to show the dialog on");
            return;
        }
        String[] titles = new String[reminderOptions.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = activity.getString(getTitle(reminderOptions.get(i)));
        }
        // An array so that the item listener's lambda can change it. A selected option missing
        // from the list gives indexOf -1, clamped to 0: with a list from getReminderOptions that
        // is NO_REMINDER, for instance when the chosen time has since passed.
        final int[] checked = {Math.max(0, selectedOption == null ? 0 : reminderOptions.indexOf(selectedOption))};
        new AlertDialog.Builder(activity)
                .setTitle(R.string.reminder_dialog_title)
                .setSingleChoiceItems(titles, checked[0], (dialog, which) -> checked[0] = which)
                .setPositiveButton(R.string.reminder_dialog_ok, (dialog, which) ->
                        listener.onReminderOptionSelected(reminderOptions.get(checked[0])))
                .setNegativeButton(R.string.reminder_dialog_cancel, (dialog, which) ->
                        listener.onReminderOptionSelected(ReminderOption.NO_REMINDER))
                .show();
    }

    public static int getTitle(ReminderOption option) {
        switch (option) {
            case FIVE_MINUTES:
                return R.string.reminder_option_five_minutes;
            case FIFTEEN_MINUTES:
                return R.string.reminder_option_fifteen_minutes;
            case THIRTY_MINUTES:
                return R.string.reminder_option_thirty_minutes;
            case ONE_HOUR:
                return R.string.reminder_option_one_hour;
            case ONE_DAY:
                return R.string.reminder_option_one_day;
            default:
                return R.string.reminder_option_no_reminder;
        }
    }

    private static Context getContext() {
        // The application context, so alarms and pending intents do not depend on any activity
        // staying alive.
        return FrameApp.getInstance();
    }

    private static void inTransaction(Realm realm, Realm.Transaction transaction) {
        // Realm instances on one thread share their transaction state, and executeTransaction
        // inside an open transaction throws, so nested callers run the work directly in the outer
        // transaction.
        if (realm.isInTransaction()) {
            transaction.execute(realm);
        } else {
            realm.executeTransaction(transaction);
        }
    }

    private static PendingIntent getPendingIntent(Context context, long reminderId, @Nullable Reminder reminder, int flags) {
        Intent intent = new Intent(ACTION_REMINDER).setPackage(context.getPackageName());
        if (reminder != null) {
            intent.putExtra(EXTRA_REMINDER_ID, (int) reminder.getId())
                    .putExtra(EXTRA_SESSION_ID, reminder.getSessionId())
                    .putExtra(EXTRA_COMPONENT_ID, reminder.getComponentId())
                    .putExtra(EXTRA_EVENT_ID, reminder.getEventId())
                    .putExtra(EXTRA_OPTION, reminder.getReminderOption())
                    .putExtra(EXTRA_SESSION_NAME, reminder.getSessionName());
        }
        // Intent matching ignores extras, so the request code (the id cast to int), the action and
        // the package alone identify the PendingIntent; cancelAlarm's bare intent therefore finds
        // the one schedule made. FLAG_IMMUTABLE states the mutability, which newer Android
        // versions require.
        return PendingIntent.getBroadcast(context, (int) reminderId, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void schedule(Context context, Reminder reminder) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long triggerAt = getTriggerTime(reminder.getSessionStartTime(), reminder.getReminderOption());
        // setAndAllowWhileIdle can fire in Doze but is inexact, so a reminder may arrive somewhat
        // late; RTC_WAKEUP follows wall-clock time and wakes the device.
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt,
                getPendingIntent(context, reminder.getId(), reminder, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    private static void cancelAlarm(Context context, long reminderId) {
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, in which case there
        // is nothing to cancel.
        PendingIntent pendingIntent = getPendingIntent(context, reminderId, null, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            // Cancelling the PendingIntent as well makes a later FLAG_NO_CREATE lookup return null
            // until schedule creates a new one.
            pendingIntent.cancel();
        }
    }
}
