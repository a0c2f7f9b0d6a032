package com.drarerex.frame.provider.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.drarerex.frame.R;
import com.drarerex.frame.core.FrameApp;

import java.util.Locale;

/**
 * The app language chosen by the user. Keys are the entries of R.array.language_key_list; the
 * visible names of R.array.language_name_list follow the same order.
 */
public class LocaleManager {

    private static final String PREFS = "frame_locale";
    private static final String KEY_LANGUAGE = "language";

    private static String[] getKeys() {
        return FrameApp.getInstance().getResources().getStringArray(R.array.language_key_list);
    }

    /**
     * The stored key, else the device language when it is one of the keys, else the first key.
     */
    public static String getLanguage(Context context) {
        String stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null);
        if (stored != null) {
            return stored;
        }
        String device = Locale.getDefault().getLanguage();
        return getPosition(device) >= 0 ? device : getLanguageKey(0);
    }

    public static String getVisibleName(String key) {
        Locale locale = new Locale(key);
        String name = locale.getDisplayLanguage(locale);
        return name.isEmpty() ? key : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    /**
     * Index of the key, -1 when unknown.
     */
    public static int getPosition(String key) {
        String[] keys = getKeys();
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].equals(key)) {
                return i;
            }
        }
        return -1;
    }

    public static String getLanguageKey(int position) {
        String[] keys = getKeys();
        return position >= 0 && position < keys.length ? keys[position] : keys[0];
    }

    /**
     * Applies the stored language, when one was chosen, as setNewLocale does; the app and each
     * activity call it as they are created.
     */
    public static void setLocale(Context context) {
        String stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null);
        if (stored != null) {
            applyLocale(context, stored);
        }
    }

    /**
     * Stores the key and applies its locale to the context's resources and as the default.
     */
    public static void setNewLocale(Context context, String key) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, key).apply();
        applyLocale(context, key);
    }

    @SuppressWarnings("deprecation")
    private static void applyLocale(Context context, String key) {
        Locale locale = new Locale(key);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
