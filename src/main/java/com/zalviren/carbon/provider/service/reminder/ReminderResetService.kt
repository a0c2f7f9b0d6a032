/*
 * Rebuilds reminders after a boot while running as a foreground service. onCreate posts the
 * ongoing notification at once, because a service started with startForegroundService must call
 * startForeground soon after. onStartCommand runs ReminderHelper.resetReminders on the IO
 * scheduler and stops the service when it completes or fails. onDestroy disposes the subscription.
 */
package com.zalviren.carbon.provider.service.reminder

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.zalviren.carbon.R
import com.zalviren.carbon.provider.helper.NotificationHelper
import com.zalviren.carbon.provider.helper.ReminderHelper
import com.zalviren.carbon.view.splash.SplashScreenActivity
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.widget.FrameCompletableObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ReminderResetService : Service() {
    /**
     * Holds the reset subscription so onDestroy can cancel a reset still in progress.
     */
    val disposable = CompositeDisposable()

    override fun onCreate() {
        super.onCreate()
        showNotification()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Errors are handled the same way as completion, so a failed reset still ends the service
        // rather than leaving the notification up.
        disposable.add(
            ReminderHelper.resetReminders()
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object : FrameCompletableObserver() {
                    override fun onComplete() {
                        super.onComplete()
                        stop()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        stop()
                    }
                })
        )

        // If the process is killed, the system does not recreate the service; the reset runs again
        // on the next boot broadcast.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }

    private fun stop() {
        stopSelf()
    }

    private fun showNotification() {
        setupNotificationChannel()

        val notification = NotificationHelper.createNotification(this, NotificationHelper.REMINDER_CHANNEL_ID,
                ResourceHelper.getStringById(R.string.app_name),
                ResourceHelper.getStringById(R.string.reset_reminder_notification_message),
                getNotificationPendingIntent())

        // startForeground requires a nonzero notification id.
        startForeground(1, notification.build())
    }

    private fun getNotificationPendingIntent(): PendingIntent {
        val notificationIntent = Intent(applicationContext, SplashScreenActivity::class.java)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Request code 0 and no extras; this notification only opens the app.
        return PendingIntent.getActivity(applicationContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun setupNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = ResourceHelper.getStringById(R.string.reminder_notification_channel_name)
            NotificationHelper.createNotificationChannel(applicationContext, NotificationHelper.REMINDER_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH)
        }
    }
}
