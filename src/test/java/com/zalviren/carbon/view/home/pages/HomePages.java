package com.zalviren.carbon.view.home.pages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.StandInBackend;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.controller.home.DaggerHomeControllerComponent;
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractorImpl;
import com.zalviren.carbon.model.response.BaseUserResponse;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.service.Routes;
import com.zalviren.carbon.view.home.HomeActivity;

import io.reactivex.Single;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Starts the stand-in backend, signs a seeded user in as the welcome screen does and opens home. */
public final class HomePages {

    private HomePages() {
    }

    public static HomeActivity start(String email, String password) {
        signIn(email, password);
        return home();
    }

    /** Starts the backend unless it runs (the app keeps the address it first met); a home graph to sign in with. */
    public static HomeControllerComponent backend() {
        if (System.getProperty(Routes.BASE_URL_PROPERTY) == null) StandInBackend.start();
        // a graph of its own, as the welcome screen has: home builds its graph once signed in
        return DaggerHomeControllerComponent.builder().appComponent(CarbonApp.getInstance().getAppComponent()).build();
    }

    public static void signIn(String email, String password) {
        HomeControllerComponent home = backend();
        session(new FirebaseAuthInteractorImpl(CarbonApp.getInstance()).signInFirebase(email, password)
                .flatMap(token -> home.userInteractor().login(token.getToken())));
    }

    /** Keeps the signed-in user as the welcome screen does. */
    public static void session(Single<BaseUserResponse> response) {
        SessionManager sessionManager = CarbonApp.getInstance().getAppComponent().sessionManager();
        await(response.flatMap(r -> sessionManager.setUserAsync(r.getUser()))
                .flatMap(user -> sessionManager.loadSession().toSingleDefault(user)));
    }

    /** Waits for the result, letting the main looper run. */
    public static <T> T await(Single<T> single) {
        Object[] result = {null, null};
        single.subscribe(value -> result[0] = value, e -> result[1] = e);
        waitFor(() -> result[0] != null || result[1] != null);
        if (result[1] != null) throw new AssertionError((Throwable) result[1]);
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    public static HomeActivity home() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Runs the main looper, its clock going on as real time does, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 10 s in vain");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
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

    public static void click(View view) {
        shadowOf(view).checkedPerformClick();
        idle();
    }

    /** The dialog shown last, once it shows. */
    public static AlertDialog dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types into the dialog's field, if given, and presses the button. */
    public static void answer(@Nullable String input, int button) {
        AlertDialog dialog = dialog();
        if (input != null) ((EditText) dialog.findViewById(R.id.edit_input)).setText(input);
        dialog.getButton(button).performClick();
        idle();
    }

    /** Whether the activity shows the text (its own views, the snackbar among them). */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
