package com.zalviren.carbon.view.home.pages.events;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.StandInBackend;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.Completable;
import io.realm.Realm;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Signs a seeded user in, enters an event and drives the home screen for the event screens' tests. */
public final class EventScreens {

    private EventScreens() {
    }

    /** Runs the main looper until the condition holds, letting the app's background threads work. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 10 s in vain");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void await(Completable completable) {
        Throwable[] result = {null};
        boolean[] done = {false};
        completable.subscribe(() -> done[0] = true, e -> { result[0] = e; done[0] = true; });
        waitFor(() -> done[0]);
        if (result[0] != null) throw new AssertionError(result[0]);
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Starts the stand-in backend and signs a seeded user in. */
    public static void start(String email, String password) {
        StandInBackend.start();
        signIn(email, password);
    }

    /** Destroys the screens the test opened, so their presenters leave the event bus, and stops the backend. */
    public static void finish() {
        for (ActivityController<?> controller : OPENED) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        OPENED.clear();
        StandInBackend.stop();
    }

    public static <A extends Activity> A open(Class<A> activityClass, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(activityClass, intent).setup();
        OPENED.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Signs the user in as the welcome screen does, and stores the user's events and connections. */
    private static void signIn(String email, String password) {
        HomeControllerComponent home = HomeActivity.getHomeControllerComponent();
        SessionManager sessionManager = CarbonApp.getInstance().getAppComponent().sessionManager();
        await(new FirebaseAuthInteractorImpl(CarbonApp.getInstance()).signInFirebase(email, password)
                .flatMap(token -> home.userInteractor().login(token.getToken()))
                .flatMap(response -> sessionManager.setUserAsync(response.getUser()))
                .flatMapCompletable(user -> sessionManager.loadSession())
                .andThen(home.eventInteractor().getMyEvents().ignoreElement())
                .andThen(home.connectionInteractor().getConnections().ignoreElement()));
    }

    /** Marks the event as the one the user is inside and opens the home screen. */
    public static HomeActivity enter(long eventId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.where(Event.class).equalTo("id", eventId).findFirst().setInside(true));
        }
        return open(HomeActivity.class, new Intent());
    }

    /** Taps a row of a list, scrolling it into view first. */
    public static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Enters the event from the home screen and waits until its landing page shows it loaded. */
    public static EventLandingFragment openEvent(long eventId) {
        HomeActivity home = enter(eventId);
        EventLandingFragment landing = waitForFragment(home, EventLandingFragment.class);
        RecyclerView components = waitForFragment(home, ComponentsFragment.class).requireView().findViewById(R.id.recycler_landing_list);
        waitFor(() -> components.getChildCount() > 0 && !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return landing;
    }

    /** Picks an item of the toolbar menu. */
    public static void menu(View page, int itemId) {
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        if (!toolbar.getMenu().performIdentifierAction(itemId, 0)) throw new AssertionError("menu item not handled");
    }

    public static <F extends Fragment> F waitForFragment(FragmentActivity activity, Class<F> fragmentClass) {
        List<F> found = new ArrayList<>();
        waitFor(() -> {
            found.clear();
            collect(activity.getSupportFragmentManager(), fragmentClass, found);
            return !found.isEmpty() && found.get(0).getView() != null;
        });
        return found.get(0);
    }

    private static <F extends Fragment> void collect(FragmentManager manager, Class<F> fragmentClass, List<F> found) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragmentClass.isInstance(fragment)) found.add(fragmentClass.cast(fragment));
            if (fragment.isAdded()) collect(fragment.getChildFragmentManager(), fragmentClass, found);
        }
    }
}
