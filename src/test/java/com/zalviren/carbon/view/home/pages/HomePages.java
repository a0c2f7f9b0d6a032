package com.zalviren.carbon.view.home.pages;

import static com.zalviren.carbon.AppDriver.launch;
import static com.zalviren.carbon.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.zalviren.carbon.AppDriver;
import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.controller.home.DaggerHomeControllerComponent;
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent;
import com.zalviren.carbon.model.response.BaseUserResponse;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.service.Routes;
import com.zalviren.carbon.view.home.HomeActivity;

import io.reactivex.Single;

import org.robolectric.shadows.ShadowDialog;

/** Signs a seeded user in as the welcome screen does and opens home, for the home pages' tests. */
public final class HomePages {

    private HomePages() {
    }

    public static HomeActivity start(String email, String password) {
        signIn(email, password);
        return home();
    }

    /**
     * Starts the backend unless it runs (the app keeps the address it first met); returns a home
     * graph of its own to sign in with, as the welcome screen has one: home builds its graph once
     * signed in.
     */
    public static HomeControllerComponent backend() {
        if (System.getProperty(Routes.BASE_URL_PROPERTY) == null) AppDriver.startBackend();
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

    public static HomeActivity home() {
        return launch(HomeActivity.class, new Intent());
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

    public static void tap(View view) {
        shadowOf(view).checkedPerformClick();
        shadowOf(Looper.getMainLooper()).idle();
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
        shadowOf(Looper.getMainLooper()).idle();
    }
}
