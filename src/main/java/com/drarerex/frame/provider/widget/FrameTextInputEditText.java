/*
 * Debounces a validation of the typed text: each edit reschedules a check for 600 ms later, and
 * losing focus runs it at once. The check calls the getter given to setOnCheckMarkGetter
 * synchronously on the UI thread with the current text. A true result puts the given drawable on
 * the given TextInputLayout as a custom end icon; any other result clears the end icon drawable.
 * Nothing is scheduled or checked until a getter is set.
 */
package com.drarerex.frame.provider.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * An input that checks its text when the user stops typing (or leaves the field) and then shows
 * a check mark in its layout when the check passes.
 */
public class FrameTextInputEditText extends TextInputEditText {

    /**
     * Delay in milliseconds between the last edit and the check.
     */
    private static final long CHECK_DELAY = 600;

    private OnAsyncGetter<Boolean, String> checkMarkGetter;
    @DrawableRes
    private int checkMarkIcon;
    private TextInputLayout inputLayout;

    private final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            check();
        }
    };

    public FrameTextInputEditText(Context context) {
        super(context);
        init();
    }

    public FrameTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FrameTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (checkMarkGetter != null) {
                    // Removing the pending run first restarts the wait, so with a key typed every
                    // 200 ms the check runs only 600 ms after the last key.
                    removeCallbacks(checkRunnable);
                    postDelayed(checkRunnable, CHECK_DELAY);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // This is the view's only focus listener; a later setOnFocusChangeListener call replaces
        // it, and the check on leaving the field then stops.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && checkMarkGetter != null) {
                    // The pending delayed check is dropped so it does not run again after this
                    // immediate one.
                    removeCallbacks(checkRunnable);
                    check();
                }
            }
        });
    }

    public void setOnCheckMarkGetter(OnAsyncGetter<Boolean, String> checkMarkGetter, @DrawableRes int checkMarkIcon,
                                     TextInputLayout inputLayout) {
        this.checkMarkGetter = checkMarkGetter;
        this.checkMarkIcon = checkMarkIcon;
        this.inputLayout = inputLayout;
    }

    private void check() {
        if (checkMarkGetter == null || inputLayout == null) {
            return;
        }
        Editable text = getText();
        // A null text is passed as an empty string; a null result counts as not passed.
        Boolean passed = checkMarkGetter.onGet(text != null ? text.toString() : "");
        if (passed != null && passed) {
            inputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
            inputLayout.setEndIconDrawable(checkMarkIcon);
        } else {
            inputLayout.setEndIconDrawable(null);
        }
    }
}
