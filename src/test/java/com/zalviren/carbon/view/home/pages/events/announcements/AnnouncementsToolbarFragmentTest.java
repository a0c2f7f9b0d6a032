/*
 * Checks event 10's announcements page, opened as landing component 4 with detail 104. It covers
 * the list order, which entries open a target, and an organiser's change reaching the list while
 * it is open. Both tests sign in through start in setUp and finish in tearDown.
 */
package com.zalviren.carbon.view.home.pages.events.announcements;

import static com.zalviren.carbon.AppDriver.shownTexts;
import static com.zalviren.carbon.AppDriver.waitFor;
import static com.zalviren.carbon.AppDriver.waitForFragment;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.*;
import static org.junit.Assert.*;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.StandInBackend;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementsToolbarFragmentTest {

    @Before
    public void setUp() {
        start("ada@example.com", "carbon-ada-1");
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void theAnnouncementsShowNewestFirstAndOneWithATargetOpensIt() {
        EventLandingFragment landing = openEvent(10);
        landing.openComponentDetail(4, 104);
        AnnouncementsToolbarFragment page = waitForFragment(landing.requireActivity(), AnnouncementsToolbarFragment.class);
        RecyclerView list = waitForFragment(landing.requireActivity(), AnnouncementListFragment.class).requireView().findViewById(R.id.recycler_landing_list);
        // All three announcements must be laid out before the page's texts are read.
        waitFor(() -> list.getChildCount() == 3);
        List<String> texts = shownTexts(page.requireView());
        assertEquals("Announcements", texts.get(0));
        // Texts run in screen order: the page title, then the newest announcement's title and
        // body, which puts Wi-Fi at index 4.
        assertEquals(List.of("Agenda update", "The opening talk starts at nine."), texts.subList(1, 3));
        assertEquals("Wi-Fi", texts.get(4));
        // Row 1 has no target, so its chevron is hidden and a tap puts nothing into the outer
        // frame.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.image_announcement_chevron).getVisibility());
        list.getChildAt(1).performClick();
        assertNull(page.getChildFragmentManager().findFragmentById(R.id.frame_announcements_outer));
        // Row 0 targets a session and opens its agenda detail.
        list.getChildAt(0).performClick();
        waitForFragment(landing.requireActivity(), AgendaDetailToolbarFragment.class);
    }

    @Test
    public void anOrganisersChangeShowsInTheOpenList() {
        EventLandingFragment landing = openEvent(10);
        landing.openComponentDetail(4, 104);
        AnnouncementListFragment page = waitForFragment(landing.requireActivity(), AnnouncementListFragment.class);
        waitFor(() -> shownTexts(page.requireView()).contains("Wi-Fi"));
        JsonObject change = new JsonObject();
        change.addProperty("title", "Wi-Fi in Hall B");
        // Retitles announcement 4003 on the backend; the 20-second wait gives the change time to
        // reach the open list.
        StandInBackend.updateAnnouncement(4003, change);
        waitFor(() -> shownTexts(page.requireView()).contains("Wi-Fi in Hall B"), 20_000);
    }
}
