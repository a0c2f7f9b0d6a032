/*
 * Collects snackbar settings through chained setters and applies them in build: the background
 * colour goes on the snackbar's root view, the message colour on its text view, then the optional
 * action and its colour. Colours are resource ids, resolved through ResourceHelper at build time.
 */
package com.drarerex.frame.provider.builder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.google.android.material.snackbar.Snackbar;

/**
 * Fluent snackbar settings; build makes the snackbar on a view of the screen. Colour values of -1
 * keep the snackbar's own colours, and the action is added only with a text.
 */
public class SnackbarBuilder {

    /**
     * Empty rather than null, so a builder with no message still yields a blank snackbar.
     */
    private String message = "";
    @ColorRes
    private int messageTextColor = -1;
    @ColorRes
    private int backgroundColor = -1;
    private String action;
    @ColorRes
    private int actionTextColor = -1;
    private View.OnClickListener actionClickListener;
    /**
     * No setter changes this, so every snackbar built here shows for the long duration.
     */
    private int duration = Snackbar.LENGTH_LONG;

    public SnackbarBuilder message(String message) {
        this.message = message;
        return this;
    }

    public SnackbarBuilder messageTextColor(@ColorRes int messageTextColor) {
        this.messageTextColor = messageTextColor;
        return this;
    }

    public SnackbarBuilder backgroundColor(@ColorRes int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public SnackbarBuilder action(String action) {
        this.action = action;
        return this;
    }

    public SnackbarBuilder actionTextColor(@ColorRes int actionTextColor) {
        this.actionTextColor = actionTextColor;
        return this;
    }

    public SnackbarBuilder actionClickListener(View.OnClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public Snackbar build(View view) {
        Snackbar snackbar = Snackbar.make(view, message != null ? message : "", duration);
        View snackbarView = snackbar.getView();
        if (backgroundColor != -1) {
            snackbarView.setBackgroundColor(ResourceHelper.getColorIntById(backgroundColor));
        }
        if (messageTextColor != -1) {
            // The text view is looked up by the Material library's own id; if the layout lacks it,
            // the colour is skipped.
            TextView textView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
            if (textView != null) {
                textView.setTextColor(ResourceHelper.getColorIntById(messageTextColor));
            }
        }
        if (TextUtilsFrame.isNotEmpty(action)) {
            // Snackbar hides the action button when the listener is null, so a no-op listener
            // keeps the button visible; the snackbar dismisses itself after any action click.
            snackbar.setAction(action, actionClickListener != null ? actionClickListener : new View.OnClickListener() {
                @Override
                public void onClick(View v) {/* dismisses only */}
            });
            // The action colour is applied only inside this branch, so it has no effect without an
            // action text.
            if (actionTextColor != -1) {
                snackbar.setActionTextColor(ResourceHelper.getColorIntById(actionTextColor));
            }
        }
        return snackbar;
    }
}
