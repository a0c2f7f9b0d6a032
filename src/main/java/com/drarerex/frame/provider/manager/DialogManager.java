/*
 * Turns requests from anywhere in the app into UI on the activity that the activity manager
 * reports as current. Show methods wrap their work in runOnMain and resolve the activity inside
 * the runnable, so validity is judged when the work runs, not when the call is made. The report
 * flow chains a confirmation dialog to sendReport, which builds an e-mail from the message, the
 * app name and version, and the throwable kept by BreadcrumbHelper.
 */
package com.drarerex.frame.provider.manager;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.builder.SnackbarBuilder;
import com.drarerex.frame.provider.builder.SpinnerAlertDialogBuilder;
import com.drarerex.frame.provider.helper.AppInfoHelper;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.widget.dialog.FrameDialog;
import com.drarerex.frame.view.activity.BaseActivity;

/**
 * Shows dialogs and snackbars on the current activity, from any thread. With no valid current
 * activity nothing is shown.
 */
public class DialogManager {

    protected final String TAG = getClass().getSimpleName();

    /**
     * Source of the current activity; it may be null, in which case every lookup yields no
     * activity.
     */
    protected final FrameActivityManager activityManager;
    /**
     * Bound to the main looper, so posted work reaches UI code from background threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DialogManager(FrameActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    /**
     * Returns the current activity only when BaseActivity.isActivityValid accepts it, otherwise
     * null.
     */
    protected AppCompatActivity getValidActivity() {
        AppCompatActivity activity = activityManager != null ? activityManager.getCurrentActivity() : null;
        return BaseActivity.isActivityValid(activity) ? activity : null;
    }

    /**
     * On the main thread the work runs synchronously. From other threads it is queued and runs
     * later, so callers must not expect it to have run on return.
     */
    protected void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void showDialog(final AlertDialogBuilder alertDialogBuilder) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                AppCompatActivity activity = getValidActivity();
                if (activity != null) {
                    alertDialogBuilder.show(activity);
                } else {
                    Logger.w(TAG, "showDialog: no activity");
                }
            }
        });
    }

    public void showSpinnerDialog(final SpinnerAlertDialogBuilder spinnerAlertDialogBuilder) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                AppCompatActivity activity = getValidActivity();
                if (activity != null) {
                    spinnerAlertDialogBuilder.show(activity);
                } else {
                    Logger.w(TAG, "showSpinnerDialog: no activity");
                }
            }
        });
    }

    /**
     * Convenience form with default colours, long duration and no action.
     */
    public void showSnackbar(String message) {
        showSnackbar(new SnackbarBuilder().message(message));
    }

    public void showSnackbar(final SnackbarBuilder snackbarBuilder) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                AppCompatActivity activity = getValidActivity();
                // The window's content root hosts the snackbar; a null result skips the snackbar
                // and only logs the message.
                View content = activity != null ? activity.findViewById(android.R.id.content) : null;
                if (content != null) {
                    snackbarBuilder.build(content).show();
                } else {
                    Logger.w(TAG, "showSnackbar: no activity for: " + snackbarBuilder.getMessage());
                }
            }
        });
    }

    /**
     * The latest error logged through BreadcrumbHelper, for reports.
     */
    public Throwable getLatestThrowable() {
        return BreadcrumbHelper.getLatestThrowable();
    }

    public void showReportDialog() {
        showReportDialog("");
    }

    /**
     * Asks whether to report the problem and, on yes, opens an e-mail to the support address
     * with the message, the app version and the latest error.
     */
    public void showReportDialog(final String message) {
        // The report dialog goes through showDialog, so it gets the same main-thread handling and
        // activity check.
        showDialog(new AlertDialogBuilder()
                .title(R.string.report_title)
                .message(R.string.report_message)
                .onPositiveText(R.string.report)
                .onPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The message captured when the dialog was created is sent, and the
                        // activity is resolved again at click time.
                        sendReport(message);
                    }
                })
                .onNegativeText(R.string.cancel)
                .onNegativeClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }));
    }

    protected void sendReport(String message) {
        AppCompatActivity activity = getValidActivity();
        if (activity == null) {
            return;
        }
        Throwable throwable = getLatestThrowable();
        // Body layout: with message "Crash", version name 1.2 and code 12, it is "Crash", a blank
        // line, the app name with "1.2 (12)", then a blank line and the stack trace if an error
        // was logged.
        String body = (message != null ? message : "")
                + "\n\n" + ResourceHelper.getStringById(R.string.app_name) + " " + AppInfoHelper.getVersionName()
                + " (" + AppInfoHelper.getVersionCode() + ")"
                + (throwable != null ? "\n\n" + Log.getStackTraceString(throwable) : "");
        // ACTION_SENDTO with a mailto URI narrows the targets to e-mail apps; the recipient comes
        // from a string resource.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + ResourceHelper.getStringById(R.string.report_email)))
                .putExtra(Intent.EXTRA_SUBJECT, ResourceHelper.getStringById(R.string.report_title))
                .putExtra(Intent.EXTRA_TEXT, body);
        // Without an e-mail app the report is only logged.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e(TAG, "sendReport: ", e);
        }
    }

    /**
     * A progress dialog on the current activity, not shown yet; null without an activity.
     */
    public FrameDialog createProgressDialog() {
        // Unlike the show methods, this runs on the caller's thread and is not posted to the main
        // thread.
        AppCompatActivity activity = getValidActivity();
        return activity != null ? new FrameDialog(activity) : null;
    }
}
