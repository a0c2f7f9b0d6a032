/*
 * Follows one meeting between two users: ADA proposes it, BEN finds it on the connection with ADA,
 * accepts it and then cancels it, and each step is checked in Realm. Each MeetingInteractorImpl is
 * built around a ConnectionInteractorImpl, and the meeting is reached through that connection.
 */
package com.zalviren.carbon.provider.network.interactor.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.NetworkTestBase;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractorImpl;

import org.junit.Test;

import io.realm.Realm;
import retrofit2.HttpException;

public class MeetingInteractorImplTest extends NetworkTestBase {

    /**
     * Takes the connection interactor as an argument, so the one used to read the meeting also
     * backs the respond and cancel calls.
     */
    private MeetingInteractorImpl meetingInteractor(ConnectionInteractorImpl connectionInteractor) {
        return new MeetingInteractorImpl(service(CarbonNetworkManager::getMeetingService), connectionInteractor, new RealTimeManager());
    }

    private ConnectionInteractorImpl connectionInteractor() {
        return new ConnectionInteractorImpl(service(CarbonNetworkManager::getConnectionService), new RealTimeManager(), false);
    }

    @Test
    public void anOfferedMeetingIsAnsweredByTheOtherUser() {
        signIn(ADA, ADA_PASSWORD);
        MeetingInteractorImpl ada = meetingInteractor(connectionInteractor());
        // The proposal to user 2, a connection of ADA in ConnectionInteractorImplTest, succeeds;
        // the one to user 5 is refused with 403.
        await(ada.proposeMeeting(2, "conversation-1-2", "Coffee", 1_900_000_000L, 1800, "Hall A", "Europe/Berlin"));
        assertEquals(403, ((HttpException) error(ada.proposeMeeting(5, null, "Lunch", 1_900_000_000L, 1800, "", "UTC"))).code());

        // Signing in as BEN replaces ADA in the session; from BEN's side the connection to ADA is
        // user 1, and its first meeting is the one just proposed.
        signIn(BEN, BEN_PASSWORD);
        ConnectionInteractorImpl benConnections = connectionInteractor();
        Meeting offered = await(benConnections.getConnection(1)).getMeetings().get(0);
        assertEquals("Coffee", offered.getName());
        await(meetingInteractor(benConnections).respondMeeting(offered.getId(), true));

        try (Realm realm = Realm.getDefaultInstance()) {
            Meeting answered = realm.where(Meeting.class).equalTo("id", offered.getId()).findFirst();
            // Accepting stores the status accepted and marks the meeting as responded.
            assertEquals("accepted", answered.getStatus());
            assertTrue(answered.isResponded());
        }

        // Cancelling removes the meeting from Realm altogether rather than changing its status.
        await(meetingInteractor(benConnections).cancelMeeting(offered.getId()));
        try (Realm realm = Realm.getDefaultInstance()) {
            assertNull(realm.where(Meeting.class).equalTo("id", offered.getId()).findFirst());
        }
    }
}
