/*
 * Shows a snackbar message after a delay, 1000 ms unless given, on whichever activity is current
 * when the delay ends. The resource-id overload resolves the string first and hands it to the
 * String overload.
 */
package com.drarerex.frame.provider.helper

import android.os.Handler
import androidx.annotation.StringRes
import com.drarerex.frame.core.FrameApp
import com.drarerex.frame.view.activity.BaseActivity

class SnackbarHelper {

    companion object {

        private const val STAG = "SnackbarHelper"
        private const val DELAY: Long = 1000

        @JvmOverloads
        fun showSnackbarDelayed(@StringRes messageResId: Int, delay: Long = DELAY) {
            val message = ResourceHelper.getStringById(messageResId)

            showSnackbarDelayed(message, delay)
        }

        @JvmOverloads
        fun showSnackbarDelayed(message: String, delay: Long = DELAY) {
            try {
                // Handler() binds to the calling thread's Looper, so calling this from a thread
                // without one throws, and the outer catch only logs it.
                Handler().postDelayed({
                    try {
                        // The activity is looked up when the runnable fires, not when it is
                        // posted. The message is dropped if that activity is not a BaseActivity or
                        // is finishing.
                        val activity = FrameApp.getInstance().activityManager.currentActivity
                        if (activity is BaseActivity && !activity.isFinishing) {
                            (activity).showSnackbar(message)
                        }
                    } catch (ex: Exception) {
                        Logger.e(STAG, "showSnackbarDelayed: inside runnable", ex)
                    }
                }, delay)
            } catch (ex: Exception) {
                Logger.e(STAG, "showSnackbarDelayed: ", ex)
            }

        }
    }

}
