/*
 * Checks that contacting an attendee needs a signed-in user and reaches only attendees of the
 * given event.
 */
package com.zalviren.carbon.provider.network.interactor.attendee;

import static org.junit.Assert.assertEquals;

import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.NetworkTestBase;

import org.junit.Test;

import retrofit2.HttpException;

public class AttendeeInteractorImplTest extends NetworkTestBase {

    @Test
    public void contactReachesAttendeesOfTheEventOnly() {
        AttendeeInteractorImpl interactor = new AttendeeInteractorImpl(service(CarbonNetworkManager::getAttendeeService));
        // Before signIn there is no user in the session, and the backend answers 401.
        assertEquals(401, ((HttpException) error(interactor.contact(10, 5004, "Hello Dan"))).code());

        signIn(ADA, ADA_PASSWORD);
        await(interactor.contact(10, 5004, "Hello Dan"));
        // After signing in, attendee 5103 in event 10 gets 404, while 5004 succeeded.
        assertEquals(404, ((HttpException) error(interactor.contact(10, 5103, "Hello Eva"))).code());
    }
}
