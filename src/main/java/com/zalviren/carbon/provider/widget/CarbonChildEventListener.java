/*
 * Runs Firebase realtime-database child callbacks through one background thread per listener. The
 * base callbacks only log the snapshot or error under the tag. Subclasses override them and hand
 * their work to executeRunnable, which queues it on that listener's own thread.
 */
package com.zalviren.carbon.provider.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.drarerex.frame.provider.helper.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A ChildEventListener that logs every callback under its tag. Subclasses hand the work of a
 * callback to executeRunnable, which runs it off the main thread, one callback after another in
 * the order they came.
 */
public class CarbonChildEventListener implements ChildEventListener {

    private final String tag;
    /**
     * A single-thread executor runs the queued tasks one after another in the order they were
     * submitted; this ordering is what callers of executeRunnable rely on.
     */
    private final ExecutorService executorService;

    public CarbonChildEventListener(String tag) {
        this.tag = tag;
        // The thread takes the tag as its name, which makes it easy to spot in thread dumps. It is
        // a daemon thread, so it does not keep the process alive.
        this.executorService = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, tag);
            thread.setDaemon(true);
            return thread;
        });
    }

    @Override
    public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
        // The base implementation only logs; an override that calls super keeps this log line.
        Logger.d(tag, "onChildAdded() called with: dataSnapshot = [" + dataSnapshot + "], previousChildName = [" + previousChildName + "]");
    }

    @Override
    public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
        Logger.d(tag, "onChildChanged() called with: dataSnapshot = [" + dataSnapshot + "], previousChildName = [" + previousChildName + "]");
    }

    @Override
    public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
        Logger.d(tag, "onChildRemoved() called with: dataSnapshot = [" + dataSnapshot + "]");
    }

    @Override
    public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
        Logger.d(tag, "onChildMoved() called with: dataSnapshot = [" + dataSnapshot + "], previousChildName = [" + previousChildName + "]");
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        // Cancellation is logged at error level, with the exception built by
        // DatabaseError.toException.
        Logger.e(tag, "onCancelled: ", databaseError.toException());
    }

    protected void executeRunnable(Runnable runnable) {
        // If a task throws, the executor replaces its worker thread and runs the next queued task.
        executorService.execute(runnable);
    }
}
