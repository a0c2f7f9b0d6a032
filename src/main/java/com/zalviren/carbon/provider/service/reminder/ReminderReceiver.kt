/*
 * Handles two broadcasts. After a device boot it starts ReminderResetService as a foreground
 * service. For the reminder action it first deletes the stored reminder named by the intent
 * extras, then posts a high-importance notification. That notification belongs to the reminder
 * group and opens the splash screen with the reminder's extras. A group summary notification is
 * posted alongside it. On Android O and later, the notification channel is created before anything
 * is posted to it.
 */
package com.zalviren.carbon.provider.service.reminder

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.zalviren.carbon.R
import com.zalviren.carbon.provider.enums.ReminderOption
import com.zalviren.carbon.provider.helper.NotificationHelper
import com.zalviren.carbon.provider.helper.ReminderHelper
import com.zalviren.carbon.view.splash.SplashScreenActivity
import com.drarerex.frame.provider.helper.ResourceHelper

class ReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_BOOT_COMPLETED == intent.action) {
            // startForegroundService is used because the service promotes itself with
            // startForeground in its onCreate.
            ContextCompat.startForegroundService(context, Intent(context, ReminderResetService::class.java))
        } else if ("com.zalviren.action.REMINDER" == intent.action) {
            deleteReminder(intent)
            showNotification(context, intent)
        }
    }

    /**
     * The session id is passed on even when it is -1, while a missing event or component id
     * becomes null. The helper takes the event id before the component id.
     */
    private fun deleteReminder(intent: Intent) {
        val sessionId = intent.getLongExtra("reminder_session_id", -1)
        val componentId = intent.getLongExtra("reminder_component_id", -1)
        val eventId = intent.getLongExtra("reminder_event_id", -1)
        // -1 marks a missing extra
        ReminderHelper.deleteReminder(sessionId,
                if (eventId == -1L) null else eventId,
                if (componentId == -1L) null else componentId)
    }

    private fun showNotification(context: Context, intent: Intent) {
        // On Android O and later a notification posted to a channel that does not exist is not
        // shown, so the channel is set up first.
        setupNotificationChannel(context)

        val reminderId = intent.getIntExtra("reminder_id", -1)
        // The option defaults to NO_REMINDER's value, and both it and the session name (empty when
        // absent) are format arguments of the message string.
        val reminderOption = intent.getIntExtra("reminder_option", ReminderOption.NO_REMINDER.value)
        val sessionName = intent.getStringExtra("reminder_session_name") ?: ""

        val notification: NotificationCompat.Builder = NotificationHelper.createNotification(context, NotificationHelper.REMINDER_CHANNEL_ID,
                ResourceHelper.getStringById(R.string.reminder_notification_title),
                ResourceHelper.getStringById(R.string.reminder_notification_message, reminderOption, sessionName),
                getNotificationPendingIntent(context, intent), autoCancel = true, alert = true,
                group = NotificationHelper.REMINDER_GROUP)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val groupNotification = NotificationHelper.getSessionRemindersGroupSummaryNotification(context)

        // Each reminder uses its own id, so several reminders stay side by side, while the summary
        // always uses 101. For example, reminders 5 and 7 give notifications 5 and 7 plus a single
        // summary 101.
        notificationManager.notify(reminderId, notification.build())
        notificationManager.notify(101, groupNotification.build())
    }

    private fun setupNotificationChannel(context: Context) {
        // Notification channels exist only from API 26; below that NotificationCompat ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = ResourceHelper.getStringById(R.string.reminder_notification_channel_name)
            NotificationHelper.createNotificationChannel(context, NotificationHelper.REMINDER_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH)
        }
    }

    private fun getNotificationPendingIntent(context: Context, reminderIntent: Intent): PendingIntent {
        val notificationIntent = Intent(context, SplashScreenActivity::class.java)
        // NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TASK makes
        // the splash screen begin a fresh task.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // All reminder extras are copied, so the splash screen receives the same session,
        // component, event and reminder ids.
        notificationIntent.putExtras(reminderIntent)
        // The reminder id as request code gives each reminder notification its own PendingIntent,
        // carrying the extras of that reminder.
        return PendingIntent.getActivity(context, reminderIntent.getIntExtra("reminder_id", -1), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
