/*
 * A dialog holding only a spinner. setCancelable(false) stops back presses and outside touches
 * from cancelling it, so code has to dismiss it.
 */
package com.drarerex.frame.provider.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A non-cancelable dialog with a progress spinner.
 */
public class FrameDialog extends AppCompatDialog {

    public FrameDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is built here, when the dialog is first created.
        setContentView(new ProgressBar(getContext()));
    }
}
