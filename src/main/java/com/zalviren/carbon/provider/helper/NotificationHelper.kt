/*
 * createNotification and the two summary getters return configured builders without posting them,
 * so the caller picks the notification id and posts it. A notification joins a summarised group
 * when it is built with group set to REMINDER_GROUP or SESSION_UPDATE_GROUP, the same keys the
 * summaries carry through groupSummary. On API 26 and later a notification is shown only on a
 * channel that exists. So createNotificationChannel must have run for the channel id first,
 * including REMINDER_CHANNEL_ID, which both summaries use.
 */
package com.zalviren.carbon.provider.helper

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.zalviren.carbon.R

/**
 * Builds the app's notifications and their channels. Session reminders and session updates are
 * grouped, each group under one summary notification.
 */
object NotificationHelper {
    const val REMINDER_CHANNEL_ID = "sessionReminders"
    /**
     * A summary gathers only the notifications whose group key matches its own exactly.
     */
    const val REMINDER_GROUP = "com.zalviren.REMINDER"
    const val SESSION_UPDATE_GROUP = "com.zalviren.SESSION_UPDATE"

    /**
     * A notification on the channel opening the pending intent. groupId groups it with others of
     * the same id; group instead puts it under one of the summarised groups (REMINDER_GROUP,
     * SESSION_UPDATE_GROUP). alert makes it sound and vibrate with the defaults.
     */
    @JvmStatic
    fun createNotification(context: Context, channelId: String, title: String?, message: String?,
                           pendingIntent: PendingIntent, priority: Int = NotificationCompat.PRIORITY_HIGH,
                           groupId: String? = null, autoCancel: Boolean = true, alert: Boolean = false,
                           group: String? = null): NotificationCompat.Builder {
        // The message is set both as the collapsed text and as BigTextStyle text, so a long
        // message shows in full when expanded.
        val builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(pendingIntent)
                .setPriority(priority)
                .setAutoCancel(autoCancel)
        if (alert) {
            builder.setDefaults(NotificationCompat.DEFAULT_ALL)
        } else {
            // Without alert, a notification posted again under the same id makes sound or
            // vibration only the first time.
            builder.setOnlyAlertOnce(true)
        }
        (group ?: groupId)?.let { builder.setGroup(it) }
        // group takes precedence over groupId when both are given; with neither set, the
        // notification stays ungrouped.
        return builder
    }

    /**
     * Creates (or updates) a notification channel; needs API 26.
     */
    @JvmStatic
    fun createNotificationChannel(context: Context, id: String, name: String, importance: Int,
                                  description: String? = null, vibration: Boolean? = null, lightColor: Int? = null) {
        // NotificationChannel exists only from API 26; earlier versions take priority and defaults
        // from each notification, so there is nothing to create.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val channel = NotificationChannel(id, name, importance)
        // Only the settings that are given are applied; a null leaves the channel's default.
        description?.let { channel.description = it }
        vibration?.let { channel.enableVibration(it) }
        lightColor?.let {
            channel.enableLights(true)
            channel.lightColor = it
        }
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    @JvmStatic
    fun getSessionRemindersGroupSummaryNotification(context: Context): NotificationCompat.Builder =
            groupSummary(context, REMINDER_GROUP, context.getString(R.string.reminder_notification_title))

    @JvmStatic
    fun getSessionUpdateGroupSummaryNotification(context: Context): NotificationCompat.Builder =
            groupSummary(context, SESSION_UPDATE_GROUP, context.getString(R.string.session_update_notification_title))

    /**
     * Both summaries use REMINDER_CHANNEL_ID, the session update one included, and they set no
     * content intent or text.
     */
    private fun groupSummary(context: Context, group: String, title: String): NotificationCompat.Builder =
            NotificationCompat.Builder(context, REMINDER_CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(title)
                    .setGroup(group)
                    .setGroupSummary(true)
                    .setAutoCancel(true)
}
