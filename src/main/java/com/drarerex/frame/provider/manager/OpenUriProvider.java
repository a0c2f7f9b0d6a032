package com.drarerex.frame.provider.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.helper.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Opens links in the app that handles them (a browser for web links).
 */
public class OpenUriProvider {

    public static final String TAG = "OpenUriProvider";
    public static final String ENCODE_CHAR_SET = "UTF-8";

    private final Context context;

    public OpenUriProvider(Context context) {
        this.context = context;
    }

    /**
     * Opens from the current activity when there is one, else from the given context in a new
     * task.
     */
    public void openUrl(String url) {
        Activity activity = FrameActivityManager.getInstance().getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            openActionView(activity, url);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e(TAG, "openUrl: " + url, e);
        }
    }

    public static void openActionView(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger.e(TAG, "openActionView: " + url, e);
        }
    }

    /**
     * The app URI when an installed app handles it, else the web fallback.
     */
    public static String checkUri(String appUri, String fallbackUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUri));
        Context app = FrameApp.getInstance();
        boolean handled = app != null && intent.resolveActivity(app.getPackageManager()) != null;
        return handled ? appUri : fallbackUrl;
    }

    /**
     * Appends the parameters, URL-encoded, as the query (or to the existing query).
     */
    public static String addQueriesToUrl(String url, Map<String, String> queries) {
        if (queries == null || queries.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : queries.entrySet()) {
            builder.append(separator).append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            separator = '&';
        }
        return builder.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value != null ? value : "", ENCODE_CHAR_SET);
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
