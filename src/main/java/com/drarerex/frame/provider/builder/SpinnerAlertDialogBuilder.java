/*
 * Configures an AlertDialog with a single-choice list through chained setters and shows it on an
 * activity in one step.
 */
package com.drarerex.frame.provider.builder;

import android.content.DialogInterface;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.drarerex.frame.R;
import com.drarerex.frame.view.activity.BaseActivity;

/**
 * Single-choice list dialog: picking an item calls the choice listener, OK calls the positive
 * listener, Cancel closes.
 */
public class SpinnerAlertDialogBuilder {

    /**
     * Defaults to the app name; a title of 0 leaves the dialog untitled.
     */
    @StringRes
    private int title = R.string.app_name;
    private String[] items = new String[0];
    /**
     * -1 means no item starts checked; any other value indexes items.
     */
    private int preSelectedChoice = -1;
    private DialogInterface.OnClickListener singleChoiceClickListener;
    private DialogInterface.OnClickListener onPositiveClickListener;

    public SpinnerAlertDialogBuilder title(@StringRes int title) {
        this.title = title;
        return this;
    }

    public SpinnerAlertDialogBuilder items(String[] items) {
        this.items = items != null ? items : new String[0];
        return this;
    }

    public SpinnerAlertDialogBuilder singleChoiceClickListener(DialogInterface.OnClickListener listener) {
        this.singleChoiceClickListener = listener;
        return this;
    }

    public SpinnerAlertDialogBuilder preSelectedChoice(int preSelectedChoice) {
        this.preSelectedChoice = preSelectedChoice;
        return this;
    }

    public SpinnerAlertDialogBuilder onPositiveClickListener(DialogInterface.OnClickListener listener) {
        this.onPositiveClickListener = listener;
        return this;
    }

    /**
     * Returns null when the activity cannot show a dialog.
     */
    public AlertDialog show(AppCompatActivity activity) {
        if (!BaseActivity.isActivityValid(activity)) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items, preSelectedChoice, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (singleChoiceClickListener != null) {
                            singleChoiceClickListener.onClick(dialog, which);
                        }
                    }
                })
                .setPositiveButton(R.string.ok, onPositiveClickListener)
                .setNegativeButton(R.string.cancel, null);
        if (title != 0) {
            builder.setTitle(title);
        }
        // builder.show creates and shows the dialog and returns it, so the caller can dismiss it.
        return builder.show();
    }
}
