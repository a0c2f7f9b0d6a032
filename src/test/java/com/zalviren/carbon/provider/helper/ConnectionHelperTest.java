/*
 * Tests ConnectionHelper: ordering connections by when they were made, finding a user's
 * connections in Realm from either end, and building a badge from an event. The Realm test first
 * constructs RealmInteractorImpl with the application, then stores connections through its static
 * copy method and queries them with a default Realm instance.
 */
package com.zalviren.carbon.provider.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.User;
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
public class ConnectionHelperTest {

    /**
     * The attached User takes the target id, so each connection carries a user with that id.
     */
    private static Connection connection(long id, long sourceId, long targetId, long connectedAt) {
        User user = new User();
        user.setId(targetId);
        Connection connection = new Connection();
        connection.setId(id);
        connection.setSourceId(sourceId);
        connection.setTargetId(targetId);
        connection.setConnectedAt(connectedAt);
        connection.setUser(user);
        return connection;
    }

    @Test
    public void newestConnectionsComeFirst() {
        Connection old = connection(1, 9, 2, 100);
        Connection recent = connection(2, 9, 3, 300);
        Connection middle = connection(3, 4, 9, 200);
        List<Connection> list = new ArrayList<>(Arrays.asList(old, recent, middle));
        // The newest connectedAt comes first (300, 200, 100), whichever side id 9 is on;
        // blockingGet waits for the reactive result.
        assertEquals(Arrays.asList(recent, middle, old), ConnectionHelper.sortConnectionList(list).blockingGet());
    }

    @Test
    public void findsConnectionsOfAUserOnEitherSide() {
        // Only the construction matters here, since no reference to the instance is kept; it comes
        // before any Realm use.
        new RealmInteractorImpl(RuntimeEnvironment.getApplication());
        RealmInteractorImpl.copyToRealmOrUpdateSync(connection(1, 9, 2, 100));
        RealmInteractorImpl.copyToRealmOrUpdateSync(connection(2, 2, 5, 200));
        RealmInteractorImpl.copyToRealmOrUpdateSync(connection(3, 9, 5, 300));
        try (Realm realm = Realm.getDefaultInstance()) {
            // User 2 is the target of connection 1 and the source of connection 2, so both match.
            assertEquals(2, ConnectionHelper.getConnectionListByUserId(realm, 2).size());
            // User 5 appears in connections 2 and 3, and the single lookup returns the one with id
            // 2.
            assertEquals(2, ConnectionHelper.getConnectionByUserId(realm, 5).getId());
            assertNull(ConnectionHelper.getConnectionByUserId(realm, 7));
        }
        Event event = new Event(42);
        event.setName("Summit");
        Badge badge = ConnectionHelper.createBadgeFromEvent(event, "#FF000000");
        // The badge id is the event id negated, 42 becoming -42, so it differs from any positive
        // id.
        assertEquals(-42, badge.getId());
        // A badge built from the same event with another colour string still compares equal.
        assertEquals(badge, ConnectionHelper.createBadgeFromEvent(event, "#FFFFFFFF"));
    }
}
