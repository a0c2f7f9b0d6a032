/*
 * Shows or hides the soft keyboard through the activity's InputMethodManager. A null activity or
 * view makes the call do nothing.
 */
package com.drarerex.frame.provider.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // When nothing has focus, the decor view still provides the window token the hide call
            // needs.
            view = activity.getWindow().getDecorView();
        }
        hideSoftKeyboard(activity, view);
    }

    public static void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager manager = getManager(activity);
        if (manager != null && view != null) {
            // A flags value of 0 hides the keyboard regardless of how it was shown.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyboard(Activity activity, View view) {
        InputMethodManager manager = getManager(activity);
        if (manager != null && view != null) {
            // The view is focused first because showSoftInput targets the view that is receiving
            // input; SHOW_IMPLICIT makes it a non-forced request.
            view.requestFocus();
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static InputMethodManager getManager(Activity activity) {
        return activity != null ? (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE) : null;
    }
}
