package com.zalviren.carbon.view.home.pages.events;

import static com.zalviren.carbon.AppDriver.waitFor;
import static com.zalviren.carbon.AppDriver.waitForFragment;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalviren.carbon.AppDriver;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.StandInBackend;
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.HomePages;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListFragment;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;

import org.robolectric.RuntimeEnvironment;

/** Enters an event of a signed-in seeded user and drives its screens, for the event screens' tests. */
public final class EventScreens {

    private EventScreens() {
    }

    /** Starts a fresh stand-in backend, signs the user in and stores the user's events and connections. */
    public static void start(String email, String password) {
        AppDriver.startBackend();
        HomePages.signIn(email, password);
        HomeControllerComponent home = HomeActivity.getHomeControllerComponent();
        HomePages.await(home.eventInteractor().getMyEvents());
        HomePages.await(home.connectionInteractor().getConnections());
    }

    /** Has the organiser end the event a minute ago (it ran for two days), and stores the user's events anew. */
    public static void endEvent(long eventId) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject location = new JsonObject();
        location.addProperty("start_time", String.valueOf(now - 2 * 86400));
        location.addProperty("end_time", String.valueOf(now - 60));
        location.addProperty("timezone", "Europe/Oslo");
        JsonObject changes = new JsonObject();
        changes.add("event_location", location);
        StandInBackend.updateEvent(eventId, changes);
        HomePages.await(HomeActivity.getHomeControllerComponent().eventInteractor().getMyEvents());
    }

    /** Destroys the screens the test opened and stops the backend. */
    public static void finish() {
        AppDriver.finish();
    }

    public static <A extends Activity> A open(Class<A> activityClass, Intent intent) {
        return AppDriver.launch(activityClass, intent);
    }

    /** Opens the home screen and taps the event's row in its events tab (upcoming or past). */
    public static HomeActivity enter(long eventId) {
        HomeActivity home = open(HomeActivity.class, new Intent());
        RecyclerView upcoming = waitForFragment(home, UpcomingEventListFragment.class).requireView().findViewById(R.id.recycler_landing_list);
        RecyclerView past = waitForFragment(home, PastEventListFragment.class).requireView().findViewById(R.id.recycler_landing_list);
        waitFor(() -> row(upcoming, eventId) >= 0 || row(past, eventId) >= 0);
        RecyclerView list = row(upcoming, eventId) >= 0 ? upcoming : past;
        clickRow(list, row(list, eventId));
        return home;
    }

    private static int row(RecyclerView list, long eventId) {
        return ((BaseRecyclerAdapter<?, ?>) list.getAdapter()).getItemList().indexOf(new Event(eventId));
    }

    /** Enters the event from the home screen and waits until its landing page shows it loaded. */
    public static EventLandingFragment openEvent(long eventId) {
        HomeActivity home = enter(eventId);
        EventLandingFragment landing = waitForFragment(home, EventLandingFragment.class);
        RecyclerView components = waitForFragment(home, ComponentsFragment.class).requireView().findViewById(R.id.recycler_landing_list);
        waitFor(() -> components.getChildCount() > 0 && !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return landing;
    }

    /** Picks an item of the page's toolbar menu. */
    public static void menu(View page, int itemId) {
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        if (!toolbar.getMenu().performIdentifierAction(itemId, 0)) throw new AssertionError("menu item not handled");
    }

    /** Taps a row of a list, scrolling it into view first. */
    public static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Lets the app work for a while, its clock going on as real time does. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
