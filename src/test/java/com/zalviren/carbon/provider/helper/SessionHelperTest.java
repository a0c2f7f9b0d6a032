/*
 * Tests SessionHelper's rules for the live and replay stream buttons, for sorting sessions under
 * start time headers, and for the joined state. The Session objects are built in memory, with
 * times in seconds measured from NOW. session gives each one a one hour span, and streamed adds
 * live and replay links with streaming switched on.
 */
package com.zalviren.carbon.provider.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.zalviren.carbon.model.entity.StreamData;
import com.zalviren.carbon.model.entity.StreamLiveData;
import com.zalviren.carbon.model.entity.StreamReplayData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionHelperTest {
    /**
     * Seconds since the epoch, read once when the class loads; each offset such as NOW + 600 is
     * counted in seconds from this value.
     */
    private static final int NOW = (int) (System.currentTimeMillis() / 1000L);

    private static Session session(long id, int start, int orderValue) {
        Session session = new Session(id);
        session.setStartTime(start);
        // The end is always the start plus 3600 seconds, so a session starting at NOW - 7200 ended
        // an hour before NOW.
        session.setEndTime(start + 3600);
        session.setOrderValue(orderValue);
        return session;
    }

    private static Session streamed(int start, String liveUrl, String replayUrl) {
        // Every streamed session has id 1 and order 0; only its start time and links vary.
        Session session = session(1, start, 0);
        session.setStreamEnabled(true);
        StreamData data = new StreamData();
        StreamLiveData live = new StreamLiveData();
        live.setUrl(liveUrl);
        StreamReplayData replay = new StreamReplayData();
        replay.setUrl(replayUrl);
        data.setLive(live);
        data.setReplay(replay);
        session.setStreamData(data);
        return session;
    }

    @Test
    public void liveShowsFromAQuarterBeforeTheStartAndReplayAfterTheEnd() {
        View live = new View(RuntimeEnvironment.getApplication());
        View replay = new View(RuntimeEnvironment.getApplication());

        // Starts in 600 seconds, which is inside the quarter hour before the start, so live shows,
        // replay is hidden and the call returns true.
        assertTrue(SessionHelper.handleStreamButtons(streamed(NOW + 600, "https://live", "https://replay"), live, replay));
        assertEquals(View.VISIBLE, live.getVisibility());
        assertEquals(View.GONE, replay.getVisibility());

        // Starts in 1200 seconds, which is outside the quarter hour window, so live is hidden and
        // the call returns false.
        assertFalse(SessionHelper.handleStreamButtons(streamed(NOW + 1200, "https://live", "https://replay"), live, replay));
        assertEquals(View.GONE, live.getVisibility());

        // Started 7200 seconds ago and so ended 3600 seconds ago, which makes the replay button
        // visible.
        assertTrue(SessionHelper.handleStreamButtons(streamed(NOW - 7200, "https://live", "https://replay"), live, replay));
        assertEquals(View.VISIBLE, replay.getVisibility());

        // inside the live window an empty live link shows nothing, not even the replay
        assertFalse(SessionHelper.handleStreamButtons(streamed(NOW - 60, "", "https://replay"), live, replay));
        // Still inside the live window with both links set, but with streaming switched off the
        // call is expected to return false.
        Session off = streamed(NOW - 60, "https://live", "");
        off.setStreamEnabled(false);
        assertFalse(SessionHelper.handleStreamButtons(off, live, replay));
    }

    @Test
    public void sessionsSortByStartThenOrderAndGetTimeHeaders() {
        Session a = session(1, 1000, 2);
        Session b = session(2, 1000, 1);
        Session c = session(3, 500, 9);
        // The helper returns a Single, and blockingGet waits for the built list. Session c starts
        // at 500, so it comes first; a and b share start 1000 and sort by order value, so b (order
        // 1) comes before a (order 2).
        ArrayList<Session> rows = SessionHelper.getSessionListAsStarterHeader(new ArrayList<>(Arrays.asList(a, b, c))).blockingGet();

        List<Long> ids = new ArrayList<>();
        for (Session row : rows) {
            // Header rows have list item type 1 and are recorded as their negated start time, so
            // headers and session ids can be checked in one list.
            ids.add(row.getListItemType() == 1 ? -row.getStartTime() : row.getId());
        }
        // Expected order: header 500, session 3, header 1000, session 2, session 1.
        assertEquals(Arrays.asList(-500L, 3L, -1000L, 2L, 1L), ids);
    }

    @Test
    public void joinedMeansAttendingOrAMeeting() {
        Session session = session(1, NOW, 0);
        // A session with no SessionExchange is not joined.
        assertFalse(SessionHelper.isJoined(session));
        SessionExchange exchange = new SessionExchange();
        exchange.setAttending(true);
        session.setSessionExchange(exchange);
        assertTrue(SessionHelper.isJoined(session));
        // A session created from a meeting counts as joined without any attending exchange.
        assertTrue(SessionHelper.isJoined(MeetingHelper.createSession(new Meeting(4))));
    }
}
