/*
 * Runs the app from its launcher intent to the home screen and prints the visible texts of each
 * screen along the way. Robolectric records the activity each screen starts instead of opening it,
 * so each next screen is launched from the intent AppDriver.nextStarted returns. The sign-in uses
 * AppDriver's typing and clicking on the welcome and password pages. The backend started at the
 * beginning is stopped in a finally block, even when a step fails.
 */
package com.zalviren.carbon;

import static com.zalviren.carbon.AppDriver.click;
import static com.zalviren.carbon.AppDriver.continueWithEmail;
import static com.zalviren.carbon.AppDriver.launch;
import static com.zalviren.carbon.AppDriver.nextStarted;
import static com.zalviren.carbon.AppDriver.shownTexts;
import static com.zalviren.carbon.AppDriver.type;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalviren.carbon.backend.StandInBackend;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.zalviren.carbon.view.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README, "Start"): starts the app from its launcher with the stand-in backend
 * running, signs in with a seeded account and prints what each screen shows. Not a test of its own;
 * run it by name: mvn -q -pl app test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static void show(String screen, Activity activity) {
        // The heading carries the activity's class name, e.g. "== Splash (SplashScreenActivity)".
        show(screen + " (" + activity.getClass().getSimpleName() + ")", activity.getWindow().getDecorView());
    }

    private static void show(String screen, View view) {
        System.out.println("== " + screen);
        // shownTexts lists only visible views, using a field's hint when its text is empty, in
        // view-tree order.
        for (String text : shownTexts(view)) System.out.println("   " + text);
    }

    @Test
    public void start() throws Exception {
        System.out.println("stand-in backend at " + AppDriver.startBackend());
        try {
            SplashScreenActivity splash = launch(SplashScreenActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            show("Splash", splash);
            WelcomeActivity welcome = launch(WelcomeActivity.class, nextStarted(splash));
            show("Welcome", welcome);

            System.out.println("-- email ada@example.com, Continue");
            View page = continueWithEmail(welcome, "ada@example.com").requireView();
            show("Password page (PasswordFragment)", page);
            System.out.println("-- password, Log in");
            type(page, R.id.textInputPassword, "carbon-ada-1");
            click(page, R.id.btnNext);

            // After sign-in the welcome screen starts the splash screen again, and that splash in
            // turn starts the home screen.
            SplashScreenActivity signedIn = launch(SplashScreenActivity.class, nextStarted(welcome));
            Intent home = nextStarted(signedIn);
            // The home class is read from the intent's component, so whichever activity the splash
            // chooses gets launched; asSubclass throws ClassCastException if the class is not an
            // Activity.
            Class<? extends Activity> homeClass = Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class);
            Activity homeActivity = launch(homeClass, home);
            long shown = System.currentTimeMillis() + 2000; // what home loads from the backend
            // No condition marks home as loaded, so this waits a fixed 2 s of real time while the
            // main looper keeps turning.
            AppDriver.waitFor(() -> System.currentTimeMillis() > shown);
            show("Home", homeActivity);
        } finally {
            StandInBackend.stop();
        }
    }
}
