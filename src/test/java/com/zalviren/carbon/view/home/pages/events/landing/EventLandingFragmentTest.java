package com.zalviren.carbon.view.home.pages.events.landing;

import static com.zalviren.carbon.view.home.pages.events.EventScreens.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.StandInBackend;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.banner.BannersFragment;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class EventLandingFragmentTest {

    private HomeActivity home;
    private EventLandingFragment landing;

    @Before
    public void setUp() {
        StandInBackend.start();
        signIn("ada@example.com", "carbon-ada-1");
        home = enter(10);
        landing = waitForFragment(home, EventLandingFragment.class);
    }

    @After
    public void tearDown() {
        StandInBackend.stop();
    }

    private String text(int id) {
        return ((TextView) landing.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void aPartlyLoadedEventLoadsBehindItsPopupIntoTheLayoutItsPreferencePicks() {
        PopupWindow popup = ShadowApplication.getInstance().getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("Carbon Summit", text(R.id.text_title));
        RecyclerView components = waitForFragment(home, ComponentsFragment.class).requireView().findViewById(R.id.recycler_landing_list);
        waitFor(() -> components.getAdapter().getItemCount() == 8);
        assertFalse(popup.isShowing());
        assertEquals(View.VISIBLE, landing.requireView().findViewById(R.id.frame_banner).getVisibility());
        assertEquals(View.GONE, landing.requireView().findViewById(R.id.frame_whats_up).getVisibility());
        assertEquals(1, ((RecyclerView) waitForFragment(home, BannersFragment.class).requireView()
                .findViewById(R.id.recycler_landing_list)).getAdapter().getItemCount());
        assertTrue(text(R.id.text_date).matches("\\w{3}, \\w{3} \\d+, 9:00 AM"));
    }
}
