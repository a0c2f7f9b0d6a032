/*
 * Tests EventHelper's time filtering and ordering, and its Realm queries about the event marked
 * inside and about attended events. Times are stored as strings of epoch seconds relative to NOW.
 * The filters and orderings return reactive results that the tests read with blockingGet. The
 * Realm test stores events through RealmInteractorImpl's static copy method, after constructing it
 * with the application, and reads them back through a default Realm instance.
 */
package com.zalviren.carbon.provider.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventHelperTest {
    /**
     * Epoch seconds, the unit the event locations' start and end strings use.
     */
    private static final long NOW = System.currentTimeMillis() / 1000L;

    /**
     * A null start leaves the event with no location at all; the end may be null separately, and
     * the time zone is always "Europe/Berlin".
     */
    private static Event event(long id, Long start, Long end, boolean inside) {
        Event event = new Event(id);
        event.setInside(inside);
        if (start != null) {
            EventLocation location = new EventLocation();
            location.setStartTime(String.valueOf(start));
            location.setEndTime(end == null ? null : String.valueOf(end));
            location.setTimezone("Europe/Berlin");
            event.setEventLocation(location);
        }
        return event;
    }

    @Test
    public void splitsPastFromUpcomingAndOrdersByStart() {
        Event past = event(1, NOW - 7200, NOW - 3600, false);
        Event running = event(2, NOW - 600, NOW + 600, false);
        Event later = event(3, NOW + 86400, NOW + 90000, false);
        Event noLocation = event(4, null, null, false);
        List<Event> events = Arrays.asList(later, noLocation, past, running);

        // The event that ended an hour ago is the only past one; the event with no location
        // appears in neither list.
        assertEquals(Arrays.asList(past), EventHelper.getEventListDependsTime(true, events).blockingGet());
        // The running event counts as upcoming, and input order is kept: later came before running
        // in the list passed in.
        assertEquals(Arrays.asList(later, running), EventHelper.getEventListDependsTime(false, events).blockingGet());

        ArrayList<Event> upcoming = new ArrayList<>(Arrays.asList(later, running, past));
        // Ordered by start time, ascending; passing true orders them descending.
        assertEquals(Arrays.asList(past, running, later), EventHelper.orderEventList(upcoming).blockingGet());
        assertEquals(Arrays.asList(later, running, past), EventHelper.orderEventList(upcoming, true).blockingGet());
        // After both calls the given list still holds its original order.
        assertEquals(Arrays.asList(later, running, past), upcoming);
    }

    @Test
    public void keepsOneInsideEventAndChecksAttendance() {
        new RealmInteractorImpl(RuntimeEnvironment.getApplication());
        RealmInteractorImpl.copyToRealmOrUpdateSync(event(1, NOW, NOW + 60, true));
        RealmInteractorImpl.copyToRealmOrUpdateSync(event(2, NOW, NOW + 60, true));
        RealmInteractorImpl.copyToRealmOrUpdateSync(event(3, NOW, NOW + 60, false));
        try (Realm realm = Realm.getDefaultInstance()) {
            // Events 1 and 2 are both marked inside, and the lookup returns event 2.
            assertEquals(2, EventHelper.getInsideEvent(realm).getId());

            // No realm is passed in, yet the change shows through the open realm in the next
            // lines.
            EventHelper.makeEventsOutside();
            assertNull(EventHelper.getInsideEvent(realm));
            assertFalse(EventHelper.getEvent(realm, 1).isInside());

            RealmMyEvents myEvents = new RealmMyEvents();
            myEvents.getEvents().add(event(3, NOW, NOW + 60, false));
            RealmInteractorImpl.copyToRealmOrUpdateSync(myEvents);
            // Attendance is matched on id: event 3 counts as attended even though this copy has no
            // location.
            assertTrue(EventHelper.checkEventIsAttended(event(3, null, null, false), realm.where(RealmMyEvents.class).findAll()).blockingGet());
            assertFalse(EventHelper.checkEventIsAttended(event(1, null, null, false), realm.where(RealmMyEvents.class).findAll()).blockingGet());
        }
    }
}
