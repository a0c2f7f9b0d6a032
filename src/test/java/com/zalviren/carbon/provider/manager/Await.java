/*
 * Test helper that polls a condition and lets Robolectric's main looper run its queued tasks
 * between polls, so results handed to the main thread can arrive. value and error subscribe to a
 * Single, wait for its first signal, and then return that value or that error.
 */
package com.zalviren.carbon.provider.manager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import java.util.concurrent.Callable;

/**
 * Waits for work that hops between background threads and the main looper: runs the main looper's
 * posted tasks while it waits.
 */
public final class Await {

    private static final long TIMEOUT_MS = 30_000;

    private Await() {
    }

    /**
     * Polls every 20 ms; if the condition is still false after 30 seconds it throws an
     * AssertionError.
     */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + TIMEOUT_MS + " ms");
            }
            // Robolectric's main looper does not run posted tasks on its own; idle runs the tasks
            // that are due.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle, so tasks posted by the step that met the condition also run before the
        // caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T> T value(Single<T> single) throws Exception {
        TestObserver<T> observer = single.test();
        until(() -> observer.valueCount() > 0 || observer.errorCount() > 0);
        // Fails the test if the Single ended in an error; otherwise the first value is returned.
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    public static <T> Throwable error(Single<T> single) throws Exception {
        TestObserver<T> observer = single.test();
        until(() -> observer.valueCount() > 0 || observer.errorCount() > 0);
        // Fails the test if the Single emitted a value instead of an error.
        observer.assertNoValues();
        return observer.errors().get(0);
    }
}
