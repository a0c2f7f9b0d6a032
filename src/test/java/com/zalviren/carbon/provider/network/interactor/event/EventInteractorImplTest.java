package com.zalviren.carbon.provider.network.interactor.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalviren.carbon.backend.StandInBackend;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventProgress;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.network.NetworkTestBase;
import com.drarerex.frame.provider.network.error.exception.NoConnectionException;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

public class EventInteractorImplTest extends NetworkTestBase {

    private EventInteractorImpl interactor;

    @Before
    public void signInAda() {
        signIn(ADA, ADA_PASSWORD);
        interactor = eventInteractor();
    }

    @Test
    public void loadsAnEventCompletelyWithItsComponentsAndMembers() {
        assertEquals(2, await(interactor.getMyEvents()).size());
        List<Integer> progress = new ArrayList<>();
        Event event = await(interactor.loadEventCompletely(10, new OnAsyncSetter<EventProgress>() {
            @Override
            public void onObjectResult(EventProgress eventProgress) {
                progress.add(eventProgress.getProgress());
            }
        }));

        assertTrue(event.isSuccessfullyLoaded());
        assertEquals(10, progress.size());
        assertEquals(100, (int) progress.get(progress.size() - 1));
        List<Session> sessions = await(interactor.getComponentSessionsCopy(102));
        assertEquals(5, sessions.size());
        assertEquals("Warm-up walk", sessions.get(0).getName());
        assertEquals(4, await(interactor.getComponentAttendeesCopy(103)).size());
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(2, await(interactor.getEventBadges(realm, 10)).size());
            assertEquals(1101, await(interactor.getComponentItems(realm, 105)).first().getId());
            assertEquals(8, interactor.getComponentsQuery(realm, 10).findAll().size());
        }
    }

    @Test
    public void hardRefreshReloadsAnEventTheOrganiserChanged() {
        await(interactor.loadEventCompletely(10, null));
        assertFalse(await(interactor.checkHardRefresh(10, null)));

        JsonObject change = new JsonObject();
        change.addProperty("name", "Carbon Summit Live");
        StandInBackend.updateEvent(10, change);

        assertTrue(await(interactor.checkHardRefresh(10, null)));
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals("Carbon Summit Live", realm.where(Event.class).equalTo("id", 10L).findFirst().getName());
        }
    }

    @Test
    public void offlineAStoredEventIsKeptUnlessItIsAHardRefresh() {
        await(interactor.loadEventCompletely(10, null));
        goOffline();

        assertEquals("Carbon Summit", await(interactor.loadEventCompletely(10, null)).getName());
        assertTrue(error(interactor.loadEventCompletely(10, true, null)) instanceof NoConnectionException);
    }

    @Test
    public void removeEventCompletelyDropsItsComponentsAndMembers() {
        await(interactor.loadEventCompletely(10, null));
        await(interactor.removeEventCompletely(10));

        try (Realm realm = Realm.getDefaultInstance()) {
            assertNull(realm.where(Event.class).equalTo("id", 10L).findFirst());
            assertEquals(0, interactor.getComponentsQuery(realm, 10).findAll().size());
        }
        assertTrue(await(interactor.getComponentSessionsCopy(102)).isEmpty());
    }
}
