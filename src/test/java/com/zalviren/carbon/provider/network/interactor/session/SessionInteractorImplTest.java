/*
 * Tests SessionInteractorImpl on sessions of component 102 in event 10 with ADA signed in: notes
 * and ratings survive a hard reload, joining sets attendance and a reminder, and joins that
 * overlap or hit a full or finished session are refused with an OnPurposeException carrying the
 * reason. loadedSession reads a session back from the copies that EventInteractorImpl returns.
 */
package com.zalviren.carbon.provider.network.interactor.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalviren.carbon.model.entity.ConflictedSessionHolder;
import com.zalviren.carbon.model.entity.RatingDetailItem;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.NetworkTestBase;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;

import org.junit.Before;
import org.junit.Test;

public class SessionInteractorImplTest extends NetworkTestBase {

    private SessionInteractorImpl interactor;

    @Before
    public void signInAda() {
        signIn(ADA, ADA_PASSWORD);
        interactor = new SessionInteractorImpl(service(CarbonNetworkManager::getSessionService));
    }

    /**
     * Searches the Realm copies of component 102 by id; a missing session fails the test with its
     * id instead of returning null.
     */
    private Session loadedSession(long sessionId) {
        for (Session session : await(eventInteractor().getComponentSessionsCopy(102))) {
            if (session.getId() == sessionId) {
                return session;
            }
        }
        throw new AssertionError("session " + sessionId + " is not stored");
    }

    @Test
    public void noteAndRatingAreKeptAndComeBackWithTheEvent() {
        await(eventInteractor().loadEventCompletely(10, null));
        await(interactor.updateNote(10, 102, 1002, "ask about audits"));
        RatingDetailItem rating = new RatingDetailItem();
        rating.setUserRating(4.5f);
        rating.setUserReview("Clear and short");
        await(interactor.updateRate(10, 102, 1002, rating));

        // The hard reload replaces the stored sessions with the backend's, so the checks below
        // test what the backend kept and not only what was written locally.
        await(eventInteractor().loadEventCompletely(10, true, null));
        Session session = loadedSession(1002);
        assertEquals("ask about audits", session.getSessionExchange().getNote());
        // The 4.5 sent comes back as 4, and it counts as one rating.
        assertEquals(4f, session.getSessionExchange().getRating(), 0f);
        assertEquals(1, session.getRatingCount());
    }

    @Test
    public void joiningAnOverlappingSessionIsRefusedWithTheConflict() {
        await(eventInteractor().loadEventCompletely(10, null));
        // A reminder of 15 is stored as 900, that is 15 × 60 seconds, and 5001 then appears among
        // the session's attendee ids.
        Session joined = await(interactor.updateJoinStatus(10, 102, 1001, true, 15));
        assertTrue(joined.getSessionExchange().isAttending());
        assertEquals(900, joined.getSessionExchange().getReminderTime());
        assertTrue(loadedSession(1001).getAttendeeIds().contains(5001L));

        // Session 1002 overlaps 1001, joined above, so the join fails and the exception carries a
        // ConflictedSessionHolder naming the clashing session; 1002 stays not attending locally.
        OnPurposeException conflict = (OnPurposeException) error(interactor.updateJoinStatus(10, 102, 1002, true, null));
        ConflictedSessionHolder holder = (ConflictedSessionHolder) conflict.getObject();
        assertEquals("Opening keynote", holder.getConflictedSessionList().get(0).getName());
        assertFalse(loadedSession(1002).getSessionExchange().isAttending());
    }

    @Test
    public void fullAndFinishedSessionsRefuseTheJoin() {
        await(eventInteractor().loadEventCompletely(10, null));
        // Session 1003 is refused with the title "Session is full" and the session itself as the
        // object; 1004 is refused with an OnPurposeException too.
        OnPurposeException full = (OnPurposeException) error(interactor.updateJoinStatus(10, 102, 1003, true, null));
        assertEquals("Session is full", full.getTitle());
        assertEquals(1003, ((Session) full.getObject()).getId());
        assertTrue(error(interactor.updateJoinStatus(10, 102, 1004, true, null)) instanceof OnPurposeException);
    }

    @Test
    public void aSessionNotStoredEndsInAnError() {
        // No event was loaded in this test, so session 1001 is not in Realm and updateNote ends
        // with a NullPointerException.
        assertTrue(error(interactor.updateNote(10, 102, 1001, "note")) instanceof NullPointerException);
    }
}
