/*
 * Tests RealTimeManager's item listeners against a Firebase Realtime Database root. A RealTime
 * record written under a listened path's set/single_item child is expected to update Realm and to
 * post an UpdateSessionEvent or UpdateAttendeeEvent on the presenters' event bus. The subscriber
 * records every posted event, and awaitPosted polls that record through Await while the main
 * looper runs. storing gives the listeners a refresh step that saves a new object with the
 * record's id. In the asserted cases, type 1 leads to a stored object and a non-removed event, and
 * type 2 to a local delete and a removed event.
 */
package com.zalviren.carbon.provider.manager.realtimedatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zalviren.carbon.core.App;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.model.event.UpdateAttendeeEvent;
import com.zalviren.carbon.model.event.UpdateSessionEvent;
import com.zalviren.carbon.provider.manager.Await;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.google.common.eventbus.Subscribe;
import com.google.firebase.database.DatabaseReference;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.view.base.BasePresenterImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.Completable;
import io.realm.Realm;
import io.realm.RealmModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RealTimeManagerTest {

    /**
     * A copy-on-write list lets find iterate over the events while more are being added.
     */
    private final List<Object> posted = new CopyOnWriteArrayList<>();
    private final Object subscriber = new Object() {
        @Subscribe
        public void on(Object event) {
            posted.add(event);
        }
    };
    private DatabaseReference root;
    private User user;

    @Before
    public void setUp() {
        // Only the manager's database reference is used, as the root for every path in the tests.
        root = new RealTimeManager(true).getDatabaseReference();
        user = new User();
        user.setId(7);
        // Registered here and unregistered in tearDown, so events from one test are not added to
        // another test's list.
        BasePresenterImpl.getEventBusManager().register(subscriber);
    }

    @After
    public void tearDown() {
        BasePresenterImpl.getEventBusManager().unregister(subscriber);
    }

    /**
     * Keys are written in the database's snake_case form, and component_id is always 3.
     */
    private static Map<String, Object> realTime(long id, int type, long lastUpdatedAt) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("component_id", 3);
        map.put("type", type);
        map.put("last_updated_at", lastUpdatedAt);
        return map;
    }

    /** What an interactor's single-item refresh does: the fresh object goes into Realm. */
    private static OnAsyncGetter<Completable, RealTime> storing(Class<? extends RealmModel> type) {
        // Builds a new instance through the type's public long constructor with the record's id
        // and stores it, so Session, Attendee and Event each need such a constructor.
        return realTime -> Completable.fromAction(() -> RealmInteractorImpl.copyToRealmOrUpdateSync(
                type.getConstructor(long.class).newInstance(realTime.getId())));
    }

    /**
     * Opens its own Realm and closes it on return, handing back a detached copy, so it can be
     * called from inside Await's polling lambda.
     */
    private static <T extends RealmModel> T stored(Class<T> type, long id) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return RealmInteractorImpl.getAndCopyFromRealmById(realm, type, id);
        }
    }

    private <E> E awaitPosted(Class<E> type, long id, boolean removed) throws Exception {
        // Waits for a match and then searches again to return it.
        Await.until(() -> find(type, id, removed) != null);
        return find(type, id, removed);
    }

    private <E> E find(Class<E> type, long id, boolean removed) {
        for (Object event : posted) {
            // Matches only an event of the requested class whose object has the given id and whose
            // removed flag equals the one asked for.
            if (event instanceof UpdateSessionEvent && type == UpdateSessionEvent.class
                    && ((UpdateSessionEvent) event).getObject().getId() == id && ((UpdateSessionEvent) event).isRemoved() == removed
                    || event instanceof UpdateAttendeeEvent && type == UpdateAttendeeEvent.class
                    && ((UpdateAttendeeEvent) event).getObject().getId() == id && ((UpdateAttendeeEvent) event).isRemoved() == removed) {
                return type.cast(event);
            }
        }
        return null;
    }

    @Test
    public void childEventsAreStoredInRealmAndPosted() throws Exception {
        DatabaseReference sessions = root.child("event_dependent/11/session");
        DatabaseReference attendees = root.child("event_dependent/11/attendee");
        DatabaseReference events = root.child("event/11");
        // subscribe starts the listening; the same user and options are used for all three paths.
        RealTimeManager.addItemChangeListenersCompletable(sessions, Session.class, RealTime.class, null, storing(Session.class), user, false).subscribe();
        RealTimeManager.addItemChangeListenersCompletable(attendees, Attendee.class, RealTime.class, null, storing(Attendee.class), user, false).subscribe();
        RealTimeManager.addItemChangeListenersCompletable(events, Event.class, RealTime.class, null, storing(Event.class), user, false).subscribe();

        sessions.child("set/single_item/501").setValue(realTime(501, 1, 1000));
        // Attendee 601 is stored first, so the type 2 record below has a local row to delete.
        RealmInteractorImpl.copyToRealmOrUpdateSync(new Attendee(601));
        attendees.child("set/single_item/601").setValue(realTime(601, 2, 1000));
        events.child("set/single_item/11").setValue(realTime(11, 1, 1000));

        assertFalse(awaitPosted(UpdateSessionEvent.class, 501, false).isRemoved());
        assertNotNull(stored(Session.class, 501));
        // type 2: the attendee is deleted locally and posted as removed
        awaitPosted(UpdateAttendeeEvent.class, 601, true);
        assertNull(stored(Attendee.class, 601));
        // No event class is checked for Event, so the test waits until event 11 is stored.
        Await.until(() -> stored(Event.class, 11) != null);

        // the same child changed to a deletion
        sessions.child("set/single_item/501").setValue(realTime(501, 2, 2000));
        // The same child rewritten with type 2 is expected to post session 501 as removed and
        // delete it locally.
        awaitPosted(UpdateSessionEvent.class, 501, true);
        assertNull(stored(Session.class, 501));
    }

    @Test
    public void removedChildAndRemovedListenerChangeNothing() throws Exception {
        // The two paths differ only by event id, 21 and 22.
        DatabaseReference kept = root.child("event_dependent/21/session");
        DatabaseReference dropped = root.child("event_dependent/22/session");
        RealTimeManager.addItemChangeListenersCompletable(kept, Session.class, RealTime.class, null, storing(Session.class), user, false).subscribe();
        RealTimeManager.addItemChangeListenersCompletable(dropped, Session.class, RealTime.class, null, storing(Session.class), user, false).subscribe();
        kept.child("set/single_item/701").setValue(realTime(701, 1, 1000));
        awaitPosted(UpdateSessionEvent.class, 701, false);
        // Event count once 701 has been handled, used below to show that only 703 adds an event.
        int postedBefore = posted.size();

        // Removes the listeners for event 22, so the record for 702 written next is never stored
        // or posted.
        RealTimeManager.removeChildEventReferences(22);
        dropped.child("set/single_item/702").setValue(realTime(702, 1, 1000));
        // a child taken away from the set is not a deletion
        kept.child("set/single_item/701").setValue(null);
        // a later update on the same queue shows the earlier ones had their turn
        kept.child("set/single_item/703").setValue(realTime(703, 1, 3000));
        awaitPosted(UpdateSessionEvent.class, 703, false);

        // Exactly one new event, for 703: the write under the removed listener and the cleared
        // child add none.
        assertEquals(postedBefore + 1, posted.size());
        // Session 701 stays stored after its child is set to null.
        assertNotNull(stored(Session.class, 701));
        assertNull(stored(Session.class, 702));
    }
}
