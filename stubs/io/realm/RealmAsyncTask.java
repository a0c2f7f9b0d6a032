// Stand-in for io.realm.RealmAsyncTask (Realm Java): handle of an asynchronous transaction.
package io.realm;

import java.util.concurrent.Future;

public class RealmAsyncTask {
    private final Future<?> future;
    private volatile boolean cancelled;

    RealmAsyncTask(Future<?> future) {
        this.future = future;
    }

    public void cancel() {
        future.cancel(false);
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
