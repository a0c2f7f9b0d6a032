package com.zalviren.carbon.view.home.pages.connections.detail;

import static com.zalviren.carbon.AppDriver.*;
import static com.zalviren.carbon.view.home.pages.HomePages.*;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.clickRow;
import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.AppDriver;
import com.zalviren.carbon.R;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsFragment;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionDetailToolbarFragmentTest {

    @After
    public void tearDown() {
        AppDriver.finish();
    }

    @Test
    public void aFriendsDetailAndTheNoteKeptOnThem() {
        HomeActivity home = start("ada@example.com", "carbon-ada-1");
        ConnectionsFragment connections = waitForFragment(home, ConnectionsFragment.class);
        RecyclerView friends = connections.requireView().findViewById(R.id.recycler_connections);
        connections.onRefresh();
        waitFor(() -> friends.getAdapter().getItemCount() == 1);
        home.goToSelectedTab(1);
        clickRow(friends, 0);

        ConnectionDetailToolbarFragment detail = waitForFragment(home, ConnectionDetailToolbarFragment.class);
        assertEquals(Arrays.asList("Ben Okafor", "Engineer", "Contoso", "Lagos", "Builds sensors.", home.getString(R.string.notes),
                home.getString(R.string.save)), shownTexts(detail.requireView()));
        type(detail.requireView(), R.id.edit_connection_note, "Met at the summit");
        click(detail.requireView(), R.id.text_connection_note_save);
        // the backend keeps it
        ConnectionInteractor connectionInteractor = HomeActivity.getHomeControllerComponent().connectionInteractor();
        waitFor(() -> await(connectionInteractor.getConnection(2)).getExchanges().stream().anyMatch(e -> "Met at the summit".equals(e.getNote())));
    }
}
