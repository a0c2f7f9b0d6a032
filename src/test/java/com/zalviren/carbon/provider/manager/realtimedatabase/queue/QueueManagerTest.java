/*
 * Checks the order in which QueueManager applies queued RealTime updates. Deletes run first and
 * single updates next, and when the same id is queued twice with an all-update only the later one
 * runs. Each UpdateHolder carries a Completable that records its name in applied when it runs.
 */
package com.zalviren.carbon.provider.manager.realtimedatabase.queue;

import static org.junit.Assert.assertEquals;

import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.model.entity.realtime.UpdateHolder;
import com.zalviren.carbon.provider.manager.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Completable;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class QueueManagerTest {

    /**
     * Await's polling reads this list while the queued Completables add to it.
     */
    private final List<String> applied = new CopyOnWriteArrayList<>();

    private Completable apply(String name) {
        return Completable.fromAction(() -> applied.add(name));
    }

    private static RealTime realTime(long id, int type) {
        RealTime realTime = new RealTime();
        realTime.setId(id);
        realTime.setType(type);
        return realTime;
    }

    @Test
    public void appliesDeletesThenSinglesThenTheLastOfDuplicateAllUpdates() throws Exception {
        QueueManager queueManager = new QueueManager(true);

        // blockingAwait waits only for addUpdateQueue's Completable; the updates themselves are
        // awaited at the end.
        queueManager.addUpdateQueue(new UpdateHolder(Post.class, realTime(1, 1), 4, null, apply("all 1, first"))).blockingAwait();
        queueManager.addUpdateQueue(new UpdateHolder(Post.class, realTime(2, 1), 3, apply("single 2"), null)).blockingAwait();
        // Same id, type and update as the first holder, and it is expected to replace that holder,
        // so "all 1, first" never runs.
        queueManager.addUpdateQueue(new UpdateHolder(Post.class, realTime(1, 1), 4, null, apply("all 1, again"))).blockingAwait();
        // Type 2 marks id 3 as a delete, and this holder is expected to run first although it was
        // queued last.
        queueManager.addUpdateQueue(new UpdateHolder(Post.class, realTime(3, 2), 3, apply("delete 3"), null)).blockingAwait();

        // Four holders were queued, but only three are expected to run.
        Await.until(() -> applied.size() == 3);
        assertEquals(Arrays.asList("delete 3", "single 2", "all 1, again"), applied);
    }
}
