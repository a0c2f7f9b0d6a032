/*
 * Null-safe email check: the whole string must match Android's Patterns.EMAIL_ADDRESS.
 */
package com.drarerex.frame.provider.utils;

import android.util.Patterns;

public class EmailChecker {

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
