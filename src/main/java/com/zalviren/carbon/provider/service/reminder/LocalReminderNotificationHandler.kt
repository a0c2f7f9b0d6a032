package com.zalviren.carbon.provider.service.reminder

import android.os.Bundle
import kotlin.jvm.JvmStatic

/**
 * A tapped session reminder: ReminderReceiver copies the alarm's extras into the notification's
 * intent, so the session id arrives as the long extra "reminder_session_id".
 */
class LocalReminderNotificationHandler(val sessionId: Long) {

    companion object {

        @JvmStatic
        fun fromBundle(extras: Bundle?): LocalReminderNotificationHandler? {
            extras?.let {
                // -1 marks a missing extra, as in ReminderReceiver
                val sessionId = extras.getLong("reminder_session_id", -1)
                if (sessionId != -1L) {
                    return LocalReminderNotificationHandler(sessionId)
                }
            }
            return null
        }
    }
}
