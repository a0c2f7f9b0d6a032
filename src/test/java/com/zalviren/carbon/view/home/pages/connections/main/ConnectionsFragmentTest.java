/*
 * Tests the main connections page: loading friends, the requests bell and tab badge, adding and
 * accepting connections, text and event filters, swiping a connection away, exporting by email,
 * and live updates after signing out and in again. open signs in, triggers a backend refresh and
 * waits until the expected number of rows has loaded and refreshing has stopped. The fields home,
 * page and adapter are set by open, or by hand in eventsTogetherFilter, before any test uses them.
 * Some tests also act on the backend directly and wait for the page to reflect the change.
 */
package com.zalviren.carbon.view.home.pages.connections.main;

import static com.zalviren.carbon.AppDriver.*;
import static com.zalviren.carbon.view.home.pages.HomePages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DatabaseReference;
import com.zalviren.carbon.AppDriver;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.StandInBackend;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.service.Routes;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.connections.main.adapter.ConnectionAdapter;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestToolbarFragment;
import com.zalviren.carbon.view.home.pages.me.MeFragment;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsFragment;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class ConnectionsFragmentTest {

    private HomeActivity home;
    private ConnectionsFragment page;
    private ConnectionAdapter adapter;

    /** Signs in, lets the connections page load from the backend (its swipe refresh) and waits for rows. */
    private void open(String email, String password, int rows) {
        home = start(email, password);
        page = waitForFragment(home, ConnectionsFragment.class);
        // The adapter is captured once, and later checks read the same instance the page keeps
        // updating.
        adapter = (ConnectionAdapter) page.recyclerView.getAdapter();
        page.onRefresh();
        // Waiting for the refresh to stop keeps later assertions from racing a second load of the
        // list.
        waitFor(() -> adapter.getItemCount() == rows && !page.swipeRefreshConnectionList.isRefreshing());
    }

    @After
    public void tearDown() {
        AppDriver.finish();
    }

    @Test
    public void friendsWithRequestBellAndTabBadge() {
        open("ada@example.com", "carbon-ada-1", 1);
        assertEquals("Ben", adapter.getItemList().get(0).getUser().getFirstName());
        BottomNavigationView navigation = home.findViewById(R.id.bottom_navigation_home);
        // The badge shows before the tab is visited and is gone once it is selected.
        assertNotNull(navigation.getBadge(R.id.action_home_connections));
        home.goToSelectedTab(1);
        assertNull(navigation.getBadge(R.id.action_home_connections));
        tap(page.imageNotification);
        waitForFragment(home, RequestToolbarFragment.class);
    }

    @Test
    public void addedConnectionReloadsTheList() {
        open("ada@example.com", "carbon-ada-1", 1);
        // Adding user 3 also grows the list to two. Afterwards the bell is disabled, so no request
        // is left pending.
        page.presenter.addConnection(3);
        waitFor(() -> adapter.getItemCount() == 2);
        assertFalse(page.imageNotification.isEnabled());
    }

    @Test
    public void aRequestTheOtherUserAcceptsJoinsTheOpenList() {
        open("ada@example.com", "carbon-ada-1", 1);
        page.presenter.addConnection(5);
        // Waits until the outgoing request is stored locally, so user 5's acceptance cannot arrive
        // before the app knows of it.
        waitFor(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                return ConnectionHelper.getConnectionByUserId(realm, 5) != null;
            }
        });
        StandInBackend.connect(5, 1);
        // The acceptance reaches the app only through the backend's notice, hence the 20-second
        // wait.
        waitFor(() -> adapter.getItemCount() == 2, 20_000);
        assertTrue(adapter.getItemList().stream().anyMatch(c -> c.getUser().getFirstName().equals("Eva")));
    }

    @Test
    public void textFilterInAnyCaseAndOpeningARow() {
        open("ada@example.com", "carbon-ada-1", 1);
        home.goToSelectedTab(1);
        // Matching ignores case and includes the friend's city.
        page.searchView.setQuery("LAGOS", false);
        waitFor(() -> adapter.getItemCount() == 1);
        page.searchView.setQuery("Lyon", false);
        // A query with no match leaves an empty adapter and the page's no-data state.
        waitFor(() -> adapter.getItemCount() == 0 && page.multiStateFrameLayout.getViewState() == MultiStateFrameLayout.STATE_NO_DATA);
        page.searchView.setQuery("", false);
        waitFor(() -> adapter.getItemCount() == 1);
        // Robolectric does not lay views out by itself; measuring and laying out gives the list a
        // child to tap.
        page.recyclerView.measure(0, 0);
        page.recyclerView.layout(0, 0, 480, 800);
        tap(page.recyclerView.getChildAt(0));
        waitForFragment(home, ConnectionDetailToolbarFragment.class);
    }

    @Test
    public void eventsTogetherFilter() {
        // A one-element array lets the lambda set a flag that the test reads.
        boolean[] loaded = {false};
        home = start("ada@example.com", "carbon-ada-1");
        // Loading event 10 completely gives the friend an event in common with the user, which the
        // filter icon needs before it shows.
        HomeActivity.getHomeControllerComponent().eventInteractor()
                .loadEventCompletely(10, new OnAsyncSetter<>() {}).subscribe(event -> loaded[0] = true);
        waitFor(() -> loaded[0]);
        page = waitForFragment(home, ConnectionsFragment.class);
        adapter = (ConnectionAdapter) page.recyclerView.getAdapter();
        page.onRefresh();
        waitFor(() -> adapter.getItemCount() == 1 && page.imageFilter.getVisibility() == View.VISIBLE);
        home.goToSelectedTab(1);
        tap(page.imageFilter);
        // The popup opens asynchronously and may be null before it does.
        waitFor(() -> popup() != null && popup().isShowing());
        View popup = popup().getContentView();
        assertEquals(home.getString(R.string.filter_item_count, 1, home.getString(R.string.connections_title)),
                ((TextView) popup.findViewById(R.id.text_filter_count)).getText().toString());
        RecyclerView events = popup.findViewById(R.id.recycler_filter_items);
        events.measure(0, 0);
        events.layout(0, 0, 480, 800);
        View event = events.getChildAt(0);
        assertEquals("Carbon Summit", ((TextView) event.findViewById(R.id.check_filter_item)).getText().toString());
        assertEquals("1", ((TextView) event.findViewById(R.id.text_filter_item_count)).getText().toString());
        tap(event.findViewById(R.id.check_filter_item));
        tap(popup.findViewById(R.id.text_filter_done));
        // The filter icon changes to show that one event is selected.
        assertEquals(R.drawable.ic_filter_1, shadowOf(page.imageFilter.getDrawable()).getCreatedFromResId());
    }

    private PopupWindow popup() {
        // Returns the latest popup window the application has shown, or null if none has been
        // shown.
        return shadowOf(home.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void swipeRemovesTheConnection() {
        open("ada@example.com", "carbon-ada-1", 1);
        // Dismisses row 0 as a swipe would.
        adapter.onItemDismiss(0);
        waitFor(() -> adapter.getItemCount() == 0 && page.multiStateFrameLayout.getViewState() == MultiStateFrameLayout.STATE_NO_DATA);
        // A fresh refresh from the backend still finding nothing proves the removal reached the
        // server.
        page.onRefresh();
        waitFor(() -> !page.swipeRefreshConnectionList.isRefreshing());
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void exportByEmail() {
        open("ada@example.com", "carbon-ada-1", 1);
        home.goToSelectedTab(1);
        tap(page.imageExport);
        // An empty address is refused with a toast.
        answer("", DialogInterface.BUTTON_POSITIVE);
        assertEquals(home.getString(R.string.valid_email_error), ShadowToast.getTextOfLatestToast());
        answer("not an email", DialogInterface.BUTTON_POSITIVE);
        // After an invalid address, the dialog shows the signed-in user's email in its field.
        assertEquals("ada@example.com", ((TextView) dialog().findViewById(R.id.edit_input)).getText().toString());
        // Confirming without typing sends to the address already in the field.
        answer(null, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shownTexts(home).contains(home.getString(R.string.export_connections_success)));
    }

    @Test
    public void aNewSessionAfterSignOutGetsLiveUpdates() throws IOException {
        open("ada@example.com", "carbon-ada-1", 1);
        home.goToSelectedTab(4);
        Toolbar toolbar = waitForFragment(home, MeFragment.class).requireView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        // Logging out from settings must lead back to the splash screen.
        click(waitForFragment(home, SettingsFragment.class).requireView(), R.id.text_log_out);
        assertEquals(SplashScreenActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        // A second session in the same process, now as Ben.
        open("ben@example.com", "carbon-ben-2", 1);
        // Ben drops Ada elsewhere; the backend's notice reaches the realtime database
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty(Routes.BASE_URL_PROPERTY) + Routes.CONNECTION.replace("{user_id}", "1"))
                .header("Authorization", "Bearer " + SessionManager.getInstance().getToken()).delete().build()).execute()) {
            assertTrue(response.isSuccessful());
        }
        RealTime notice = new RealTime();
        notice.setId(1);
        notice.setLastUpdatedAt(System.currentTimeMillis());
        DatabaseReference notices = new RealTimeManager().getDatabaseReference().child("user_dependent/2/connection/set/all");
        // A notice keyed by Ada's id under Ben's (user 2's) path prompts the page to reload and
        // drop her.
        notices.child("1").setValue(notice);
        waitFor(() -> adapter.getItemCount() == 0 && page.multiStateFrameLayout.getViewState() == MultiStateFrameLayout.STATE_NO_DATA);
        notices.setValue(null); // the realtime database outlives a test
    }

    @Test
    public void noConnections() {
        // A user with no connections, so open waits for zero rows.
        open("eva@example.com", "carbon-eva-5", 0);
        waitFor(() -> page.multiStateFrameLayout.getViewState() == MultiStateFrameLayout.STATE_NO_DATA);
        assertFalse(page.imageNotification.isEnabled());
        assertEquals(View.GONE, page.imageExport.getVisibility());
    }
}
