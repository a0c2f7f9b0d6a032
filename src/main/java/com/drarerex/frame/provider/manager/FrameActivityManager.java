/*
 * Tracks the AppCompatActivity most recently created, started or resumed, held weakly so a stale
 * activity can still be collected, and flags when an activity resumes for at least the second
 * time. The lifecycle callbacks write this state, and getCurrentActivity and the static
 * isReturningFrom read it. resumedOnce remembers each activity that has resumed once, so its next
 * resume sets returningFrom until onActivityPostResumed or onActivityPaused clears it.
 * onActivityDestroyed drops the activity from the map and from the current slot.
 */
package com.drarerex.frame.provider.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.drarerex.frame.core.FrameApp;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Knows the current activity from the activity lifecycle callbacks it is registered for. There is
 * one instance: the one the application registered, else the last one made.
 */
public class FrameActivityManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Every constructor call overwrites this, so when the application has no registered manager,
     * the newest instance is the one returned.
     */
    private static FrameActivityManager lastInstance;

    private WeakReference<AppCompatActivity> currentActivity = new WeakReference<>(null);
    /**
     * Weak keys let an activity be collected even if onActivityDestroyed never removes it; the map
     * itself is wrapped in a synchronized view.
     */
    private final Map<Activity, Boolean> resumedOnce = Collections.synchronizedMap(new WeakHashMap<Activity, Boolean>());
    /**
     * volatile so a read from any thread sees the latest value the callbacks wrote.
     */
    private volatile boolean returningFrom;

    public FrameActivityManager() {
        lastInstance = this;
    }

    /**
     * The application's registered manager always wins; lastInstance is used only when there is
     * none, and the state it holds is then what isReturningFrom reads.
     */
    public static synchronized FrameActivityManager getInstance() {
        FrameApp app = FrameApp.getInstance();
        if (app != null && app.getActivityManager() != null) {
            return app.getActivityManager();
        }
        if (lastInstance == null) {
            lastInstance = new FrameActivityManager();
        }
        return lastInstance;
    }

    /**
     * True while an activity is being resumed again (coming back from another activity or from
     * the background), until its fragments have been resumed.
     */
    public static boolean isReturningFrom() {
        return getInstance().returningFrom;
    }

    @Nullable
    public AppCompatActivity getCurrentActivity() {
        return currentActivity.get();
    }

    private void setCurrent(Activity activity) {
        // A non-AppCompat activity leaves the previous current activity in place rather than
        // clearing it.
        if (activity instanceof AppCompatActivity) {
            currentActivity = new WeakReference<>((AppCompatActivity) activity);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        setCurrent(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        setCurrent(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        setCurrent(activity);
        // Must run before the put: the first resume finds no key, giving false; the same activity
        // resuming again finds its key, giving true.
        returningFrom = resumedOnce.containsKey(activity);
        resumedOnce.put(activity, Boolean.TRUE);
    }

    @Override
    public void onActivityPostResumed(@NonNull Activity activity) {
        returningFrom = false;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        returningFrom = false;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        resumedOnce.remove(activity);
        // Clears only when the destroyed activity is still current; if another activity has
        // already taken over, it stays current.
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }
}
