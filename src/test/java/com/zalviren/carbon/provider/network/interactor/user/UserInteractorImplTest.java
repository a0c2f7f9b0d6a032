/*
 * Tests the login and profile calls of UserInteractorImpl: a wrong password fails at the sign-in
 * service, a token the service never issued gets 401 from the backend, continueUser tells known
 * emails from new ones, and offline getMyself falls back to the session user while getUser fails.
 */
package com.zalviren.carbon.provider.network.interactor.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractorImpl;
import com.zalviren.carbon.provider.network.NetworkTestBase;
import com.drarerex.frame.provider.network.error.exception.NoConnectionException;

import org.junit.Test;

import retrofit2.HttpException;

public class UserInteractorImplTest extends NetworkTestBase {

    @Test
    public void loginNeedsTheRightPasswordAndATokenOfTheSignInService() {
        // Only the failure matters here; error asserts that the call did not complete.
        error(new FirebaseAuthInteractorImpl(app).signInFirebase(ADA, "wrong-password"));
        HttpException forged = (HttpException) error(userInteractor().login("token-nobody-issued"));
        assertEquals(401, forged.code());

        User user = signIn(ADA, ADA_PASSWORD);
        // ADA is user 1 and receives a token at login.
        assertEquals(1, user.getId());
        assertNotNull(user.getToken());
        assertEquals("Palmer", await(userInteractor().getMyself()).getLastName());
    }

    @Test
    public void continueUserAsksForSignUpOnlyForNewEmails() {
        // continueUser gives false for an email the backend knows and true for a new one, the case
        // where sign-up is asked for.
        assertFalse(await(userInteractor().continueUser(ADA, "password", null)));
        assertTrue(await(userInteractor().continueUser("new.person@example.com", "password", null)));
    }

    @Test
    public void getMyselfOfflineGivesTheStoredSessionUser() {
        signIn(ADA, ADA_PASSWORD);
        goOffline();
        assertEquals("Ada", await(userInteractor().getMyself()).getFirstName());
        // Offline, getUser(2) fails with NoConnectionException, while getMyself above answers with
        // the session user.
        assertTrue(error(userInteractor().getUser(2)) instanceof NoConnectionException);
    }
}
