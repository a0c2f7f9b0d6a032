/*
 * Tests accepting a connection request from the requests page. The test signs in, waits for the
 * friend list and for the bell that opens the requests, then accepts the one request shown. It
 * then checks that the request list becomes empty and the friends list grows from one row to two.
 */
package com.zalviren.carbon.view.home.pages.connections.requests;

import static com.zalviren.carbon.AppDriver.*;
import static com.zalviren.carbon.view.home.pages.HomePages.*;
import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.AppDriver;
import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestToolbarFragmentTest {

    @After
    public void tearDown() {
        AppDriver.finish();
    }

    @Test
    public void anAcceptedRequestLeavesTheListAndShowsAsAFriend() {
        HomeActivity home = start("ada@example.com", "carbon-ada-1");
        ConnectionsFragment connections = waitForFragment(home, ConnectionsFragment.class);
        RecyclerView friends = connections.requireView().findViewById(R.id.recycler_connections);
        connections.onRefresh();
        // The bell is enabled only once the requests have loaded; waiting for both avoids tapping
        // a disabled bell.
        waitFor(() -> friends.getAdapter().getItemCount() == 1 && home.findViewById(R.id.image_connection_notification).isEnabled());
        home.goToSelectedTab(1);
        tap(home.findViewById(R.id.image_connection_notification));

        RequestListFragment requests = waitForFragment(home, RequestListFragment.class);
        assertTrue(shownTexts(waitForFragment(home, RequestToolbarFragment.class).requireView())
                .containsAll(Arrays.asList(home.getString(R.string.connection_requests_title), "Chloe Marin", "Designer, Fabrikam")));
        // The first row's view holder exists only after the list lays it out.
        waitFor(() -> requests.recyclerLandingList.findViewHolderForAdapterPosition(0) != null);
        // This row button accepts the request.
        tap(requests.recyclerLandingList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_attendee_add));
        // An empty request list shows the no-data state.
        waitFor(() -> requests.multiStateLandingList.getViewState() == MultiStateFrameLayout.STATE_NO_DATA);
        waitFor(() -> friends.getAdapter().getItemCount() == 2);
    }
}
