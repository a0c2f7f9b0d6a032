/*
 * Builds the settings prompt with AlertDialogBuilder: the positive button fires an intent for this
 * app's details screen in system settings, and the negative one dismisses.
 */
package com.drarerex.frame.provider.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;

public class PermissionHelper {

    /**
     * Explains that a refused permission must be allowed in the app's settings, and opens them on
     * confirmation.
     */
    public static void showSettingsDialog(final Activity activity) {
        // The dialog builder's show takes an AppCompatActivity, so for any other activity no
        // dialog appears and the call returns silently.
        if (!(activity instanceof AppCompatActivity)) {
            return;
        }
        new AlertDialogBuilder()
                .title(R.string.settings_permission_title)
                .message(R.string.settings_permission_message)
                .onPositiveText(R.string.settings)
                .onPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package-scheme URI built from this activity's package name makes the
                        // settings app open this app's page rather than a general list.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .onNegativeText(R.string.cancel)
                .onNegativeClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; the permission stays refused.
                        dialog.dismiss();
                    }
                })
                .show((AppCompatActivity) activity);
    }
}
