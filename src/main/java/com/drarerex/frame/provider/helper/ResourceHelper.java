/*
 * Static shortcuts that resolve resource ids against the FrameApp singleton. They need no Context
 * argument, but work only after the application's onCreate has set the instance.
 */
package com.drarerex.frame.provider.helper;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ArrayRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.drarerex.frame.core.FrameApp;

/**
 * Reads resources through the application context.
 */
public class ResourceHelper {

    public static Resources getResources() {
        // Application resources carry the app's configuration and theme, not those of any one
        // activity.
        return FrameApp.getInstance().getResources();
    }

    public static String getStringById(@StringRes int id) {
        return getResources().getString(id);
    }

    public static String getStringById(@StringRes int id, Object... formatArgs) {
        // formatArgs fill the string's format placeholders; for example, "%1$d items" with 3 gives
        // "3 items".
        return getResources().getString(id, formatArgs);
    }

    public static String[] getStringArrayById(@ArrayRes int id) {
        return getResources().getStringArray(id);
    }

    public static int getColorIntById(@ColorRes int id) {
        // ContextCompat resolves the colour against the application's theme and returns a packed
        // ARGB int, not the resource id.
        return ContextCompat.getColor(FrameApp.getInstance(), id);
    }

    public static boolean getBooleanById(@BoolRes int id) {
        return getResources().getBoolean(id);
    }

    public static int getDimensionPixelSizeById(@DimenRes int id) {
        return getResources().getDimensionPixelSize(id);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(FrameApp.getInstance(), id);
    }

    /**
     * Drawable id by resource name in the application's package, 0 when there is none.
     */
    public static int getDrawableResByString(String name) {
        // The name is looked up at run time; for example, "ic_star" gives the id of drawable
        // ic_star if such a resource exists.
        return getResources().getIdentifier(name, "drawable", FrameApp.getInstance().getPackageName());
    }
}
