/*
 * Tests the static helpers of RealmInteractorImpl against the default Realm: storing by primary
 * key, detached copies, lookups by id or id list, last object, and cascading deletes. setUp
 * constructs a RealmInteractorImpl with the application and then opens the default instance, which
 * tearDown closes. Each session built here carries an attending SessionExchange with the same id,
 * so deletes can be checked across both classes.
 */
package com.zalviren.carbon.provider.manager.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.zalviren.carbon.model.entity.User;

import io.realm.Realm;
import io.realm.RealmObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RealmInteractorImplTest {
    private Realm realm;

    @Before
    public void setUp() {
        // The instance itself is discarded; the constructor is run for its setup before the
        // default Realm is opened.
        new RealmInteractorImpl(RuntimeEnvironment.getApplication());
        realm = Realm.getDefaultInstance();
    }

    @After
    public void tearDown() {
        RealmInteractorImpl.closeRealmInstance(realm);
    }

    private static Session session(long id, String name) {
        Session session = new Session(id);
        session.setName(name);
        SessionExchange exchange = new SessionExchange();
        exchange.setSessionId(id);
        exchange.setAttending(true);
        session.setSessionExchange(exchange);
        return session;
    }

    @Test
    public void copiesAreDetachedAndLastObjectIsTheLastStored() {
        RealmInteractorImpl.copyToRealmOrUpdateSync(session(1, "Keynote"));
        // Session 2 is stored last, which getLastObject is expected to return below.
        RealmInteractorImpl.copyToRealmOrUpdateSync(session(2, "Panel"));

        Session copy = RealmInteractorImpl.getAndCopyFromRealmById(realm, Session.class, 1);
        // The copy is unmanaged, so renaming it must leave the stored name "Keynote" unchanged.
        assertFalse(RealmObject.isManaged(copy));
        copy.setName("changed");
        assertEquals("Keynote", RealmInteractorImpl.getRealmObjectById(realm, Session.class, 1).getName());
        assertEquals("Panel", RealmInteractorImpl.getLastObject(realm, Session.class).getName());
        // getLastObject returns null for a class that has no rows.
        assertNull(RealmInteractorImpl.getLastObject(realm, User.class));

        // Id 9 has no row and is skipped, leaving two results. The first result is session 2, so
        // the results follow the order of the given ids (2, then 1) rather than id order.
        List<Session> sessions = RealmInteractorImpl.getAndCopyListFromRealmByIds(realm, Session.class, Arrays.asList(2L, 9L, 1L));
        assertEquals(2, sessions.size());
        assertEquals(2, sessions.get(0).getId());
        // The copy also carries the linked exchange with its attending flag.
        assertTrue(sessions.get(1).getSessionExchange().isAttending());

        // stored again under the same id: the stored session is replaced, not doubled
        RealmInteractorImpl.copyToRealmOrUpdateSync(session(1, "Opening"));
        // Still two sessions after storing id 1 a second time.
        assertEquals(2, realm.where(Session.class).count());
        assertEquals("Opening", RealmInteractorImpl.getAndCopyFromRealmById(realm, Session.class, 1).getName());
    }

    @Test
    public void deleteCascadeKeepsSharedLinks() {
        // User 7 is linked from both the connection and the attendee, and meeting 3 is linked from
        // the connection.
        User user = new User();
        user.setId(7);
        Meeting meeting = new Meeting(3);
        Connection connection = new Connection();
        connection.setId(5);
        connection.setUser(user);
        connection.getMeetings().add(meeting);
        Attendee attendee = new Attendee(11);
        attendee.setUser(user);
        RealmInteractorImpl.copyToRealmOrUpdateSync(connection);
        RealmInteractorImpl.copyToRealmOrUpdateSync(attendee);
        RealmInteractorImpl.copyToRealmOrUpdateSync(session(4, "Workshop"));

        // Both deletes run inside one write transaction on r.
        realm.executeTransaction(r -> {
            RealmInteractorImpl.deleteCascade(r, r.where(Connection.class).findAll());
            RealmInteractorImpl.deleteFromRealmById(Session.class, 4);
        });

        assertNull(RealmInteractorImpl.getRealmObjectById(realm, Connection.class, 5));
        // The meeting linked from the deleted connection is kept.
        assertNotNull(RealmInteractorImpl.getRealmObjectById(realm, Meeting.class, 3));
        // The user shared with the attendee survives the cascade and stays linked.
        assertEquals(7, realm.where(Attendee.class).findFirst().getUser().getId());
        assertNull(RealmInteractorImpl.getRealmObjectById(realm, Session.class, 4));
        // Deleting session 4 is expected to leave no SessionExchange rows at all.
        assertEquals(0, realm.where(SessionExchange.class).count());
    }
}
