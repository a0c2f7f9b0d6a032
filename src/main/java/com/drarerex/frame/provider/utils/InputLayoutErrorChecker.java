package com.drarerex.frame.provider.utils;

import android.widget.EditText;

import androidx.annotation.DrawableRes;

import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.google.android.material.textfield.TextInputLayout;

public class InputLayoutErrorChecker {

    /**
     * Checks the layout's text with the getter: a pass shows the ok icon and clears the error, a
     * failure shows the error message and icon. Returns the result.
     */
    public static boolean checkError(TextInputLayout inputLayout, String errorMessage,
                                     @DrawableRes int okIcon, @DrawableRes int errorIcon,
                                     OnAsyncGetter<Boolean, String> validation) {
        EditText editText = inputLayout.getEditText();
        String input = editText != null && editText.getText() != null ? editText.getText().toString() : "";
        Boolean result = validation.onGet(input);
        boolean valid = result != null && result;
        inputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        if (valid) {
            inputLayout.setError(null);
            inputLayout.setEndIconDrawable(okIcon);
        } else {
            inputLayout.setError(errorMessage);
            inputLayout.setErrorIconDrawable(errorIcon);
        }
        return valid;
    }
}
