/*
 * Keeps review-prompt state that survives restarts by storing the whole subclass instance as Gson
 * JSON in the "frame_review" preferences, keyed by the concrete class name. Subclasses load with
 * getReviewManagerInstance and save with storeReviewHolderInstance, and setAlreadyShown saves on
 * every change. clearReviewInstanceAsync removes the stored JSON and resets alreadyShown and,
 * through doAfterClearInstance, the subclass fields. willShowPromptAsync defers the subclass's
 * synchronous decision into a Single, and openGooglePlayStore opens the app's store listing.
 */
package com.drarerex.frame.provider.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.helper.Logger;
import com.google.gson.Gson;

import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Action;

/**
 * Base of the app's review prompt logic. The subclass instance is kept as JSON in the shared
 * preferences under its class name, so its counters survive restarts.
 */
public abstract class FrameReviewManager {

    private static final String TAG = "FrameReviewManager";
    private static final String PREFS = "frame_review";

    /**
     * An instance field that Gson writes and reads along with the subclass counters, so it is
     * restored with them.
     */
    private boolean alreadyShown;

    private static SharedPreferences getPreferences() {
        return FrameApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The stored instance, or null when none is stored or it cannot be read.
     */
    protected static <T extends FrameReviewManager> T getReviewManagerInstance(Class<T> clazz) {
        // The key is the full class name, so each subclass has its own entry, and the same key is
        // used when storing and clearing.
        String json = getPreferences().getString(clazz.getName(), null);
        if (json == null) {
            return null;
        }
        try {
            // Any parse failure is logged and reported as null, the same as nothing stored, so
            // callers must handle null.
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            Logger.e(TAG, "getReviewManagerInstance: ", e);
            return null;
        }
    }

    /**
     * The key comes from the argument's runtime class, not from this. apply() queues the write
     * asynchronously, and the lock is the same one setAlreadyShown and the clear use.
     */
    protected synchronized void storeReviewHolderInstance(FrameReviewManager reviewManager) {
        getPreferences().edit()
                .putString(reviewManager.getClass().getName(), new Gson().toJson(reviewManager))
                .apply();
    }

    /**
     * Resets the subclass's own fields after the stored instance is cleared.
     */
    protected abstract void doAfterClearInstance();

    public abstract boolean willShowPromptSync();

    /**
     * The callable runs only on subscription, on whatever scheduler the subscriber picks, and an
     * exception from willShowPromptSync arrives as onError.
     */
    public Single<Boolean> willShowPromptAsync() {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return willShowPromptSync();
            }
        });
    }

    public Completable clearReviewInstanceAsync() {
        return Completable.fromAction(new Action() {
            @Override
            public void run() {
                // Holds the same monitor as setAlreadyShown and storeReviewHolderInstance, so a
                // clear cannot interleave with a save of this instance.
                synchronized (FrameReviewManager.this) {
                    getPreferences().edit().remove(FrameReviewManager.this.getClass().getName()).apply();
                    alreadyShown = false;
                    doAfterClearInstance();
                }
            }
        });
    }

    public boolean isAlreadyShown() {
        return alreadyShown;
    }

    /**
     * Each change rewrites the entire instance JSON, including the subclass's counters.
     */
    public synchronized void setAlreadyShown(boolean alreadyShown) {
        this.alreadyShown = alreadyShown;
        storeReviewHolderInstance(this);
    }

    /**
     * Opens the app's store page, in the store app when there is one, else on the web.
     */
    public static void openGooglePlayStore() {
        FrameApp app = FrameApp.getInstance();
        String packageName = app.getPackageName();
        Activity activity = FrameActivityManager.getInstance().getCurrentActivity();
        // With no current activity, the start goes through the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK; an activity start passes 0 flags.
        Context context = activity != null ? activity : app;
        int flags = activity != null ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK;
        try {
            // The market scheme is tried first. If no app handles it, ActivityNotFoundException
            // falls through to the https listing, and if that fails too, the error is only logged.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)).addFlags(flags));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)).addFlags(flags));
            } catch (ActivityNotFoundException e2) {
                Logger.e(TAG, "openGooglePlayStore: ", e2);
            }
        }
    }
}
