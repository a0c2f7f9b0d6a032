/*
 * Tests ConnectionInteractorImpl against StandInBackend with ADA signed in before each test:
 * listing connections, accepting an incoming request, adding a note, removing a connection and
 * reading the stored connections while offline.
 */
package com.zalviren.carbon.provider.network.interactor.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.NetworkTestBase;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import io.realm.Realm;

public class ConnectionInteractorImplTest extends NetworkTestBase {

    private ConnectionInteractorImpl interactor;

    @Before
    public void signInAda() {
        signIn(ADA, ADA_PASSWORD);
        interactor = new ConnectionInteractorImpl(service(CarbonNetworkManager::getConnectionService), new RealTimeManager(), false);
    }

    @Test
    public void acceptingAndRemovingChangeTheConnections() {
        // ADA starts with two connections and a single incoming request.
        assertEquals(2, await(interactor.getConnections()).size());
        List<Connection> incoming = await(interactor.getIncomingConnections());
        assertEquals("Chloe", incoming.get(0).getUser().getFirstName());

        // Accepting user 3's request gives the status accepted and takes it out of the incoming
        // list, so the next call returns an empty list.
        Connection accepted = await(interactor.addConnection(3));
        assertEquals("accepted", accepted.getStatus());
        assertEquals(0, await(interactor.getIncomingConnections()).size());

        await(interactor.updateNote(2, "sensor contact"));
        // The note is read back through the first exchange of the connection.
        assertEquals("sensor contact", await(interactor.getConnection(2)).getExchanges().get(0).getNote());

        // After removal the backend lists one connection and the Realm copy for user 2 is gone as
        // well, so removal clears local storage too.
        await(interactor.removeConnection(2));
        assertEquals(1, await(interactor.getConnections()).size());
        try (Realm realm = Realm.getDefaultInstance()) {
            assertNull(ConnectionHelper.getConnectionByUserId(realm, 2));
        }
    }

    @Test
    public void offlineTheStoredConnectionsAreReturned() {
        // The first call fills Realm while online; offline, the same calls are answered from what
        // it stored.
        await(interactor.getConnections());
        goOffline();

        assertEquals(2, await(interactor.getConnections()).size());
        assertEquals("Ben", await(interactor.getConnection(2)).getUser().getFirstName());
    }
}
