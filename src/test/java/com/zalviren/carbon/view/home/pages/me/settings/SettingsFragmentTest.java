package com.zalviren.carbon.view.home.pages.me.settings;

import static com.zalviren.carbon.AppDriver.*;
import static com.zalviren.carbon.view.home.pages.HomePages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalviren.carbon.AppDriver;
import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent;
import com.zalviren.carbon.model.entity.ProviderInfo;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.EventScreens;
import com.zalviren.carbon.view.home.pages.me.MeFragment;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.drarerex.frame.provider.manager.LocaleManager;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;

import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private HomeActivity home;
    private SettingsFragment page;

    /**
     * Signs in first because settings() only opens screens and expects a session to already exist.
     */
    private void open() {
        signIn("ada@example.com", "carbon-ada-1");
        settings();
    }

    /** Opens home and settings from the Me tab's toolbar. */
    private void settings() {
        home = home();
        home.goToSelectedTab(4);
        Toolbar toolbar = waitForFragment(home, MeFragment.class).requireView().findViewById(R.id.toolbar);
        // Fires the menu item the way a tap would, since a Robolectric toolbar menu has no item
        // views to click directly.
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        page = waitForFragment(home, SettingsFragment.class);
    }

    private void assertSplash() {
        assertEquals(SplashScreenActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @After
    public void tearDown() {
        AppDriver.finish();
    }

    @Test
    public void aGoogleSignInResultWithNoDeleteWaitingIsLetGo() {
        open();
        List<Throwable> undelivered = new ArrayList<>();
        // Errors RxJava cannot deliver to a subscriber are collected here, so a stream failing
        // after its subscriber is gone shows up as a non-empty list.
        RxJavaPlugins.setErrorHandler(undelivered::add);
        try {
            // Request code 9001 with an empty result intent goes straight to the fragment, without
            // any delete flow started first.
            page.onActivityResult(9001, Activity.RESULT_OK, new Intent());
            EventScreens.settle(500);
            assertEquals(List.of(), undelivered);
        } finally {
            // Restoring RxJava's default handler in finally keeps the collecting handler from
            // leaking into later tests, even when the assertion fails.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void versionCopyrightAndANewLanguageThatHoldsAfterARestart() {
        open();
        assertEquals("Version 1.0", page.textVersion.getText().toString());
        assertTrue(page.textCopyright.getText().toString().contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        assertEquals("English", page.textLanguageValue.getText().toString());

        click(page.requireView(), R.id.frame_language);
        // Picks list position 1 (the id argument is 1 too). The positive answer confirms the
        // choice, and the dialog that follows is answered with its negative button before splash
        // is expected.
        dialog().getListView().performItemClick(null, 1, 1);
        answer(null, DialogInterface.BUTTON_POSITIVE);
        answer(null, DialogInterface.BUTTON_NEGATIVE);
        assertSplash();
        assertEquals("de", LocaleManager.getLanguage(home));

        // started again on a device in English
        RuntimeEnvironment.setQualifiers("en");
        SplashScreenActivity splash = launch(SplashScreenActivity.class, new Intent());
        assertEquals("de", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("de", Locale.getDefault().getLanguage());
        // The settings title string resolving to its German text proves that the resource lookup,
        // not only Locale.getDefault, uses the stored language.
        assertEquals("Einstellungen", splash.getString(R.string.settings_title));
    }

    @Test
    public void rateUsFeedbackAndLinks() {
        open();
        tap(page.textRateUs);
        // The positive answer of the rate-us dialog is what starts the market intent for the app's
        // package.
        answer(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.zalviren.carbon", nextStarted(home).getDataString());

        tap(page.textFeedback);
        assertEquals(home.getString(R.string.report_title),
                ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The feedback dialog is dismissed by hand so that the next clicks reach the page beneath
        // it.
        dialog().dismiss();
        click(page.requireView(), R.id.text_legal);
        assertEquals(home.getString(R.string.privacy_policy_url), nextStarted(home).getDataString());
        click(page.requireView(), R.id.text_powered_by_socio);
        assertEquals(home.getString(R.string.socio_web_home_url), nextStarted(home).getDataString());
    }

    @Test
    public void logOutReturnsToSplash() {
        open();
        click(page.requireView(), R.id.text_log_out);
        assertSplash();
        // Log-out must also clear the session's user, not only move to splash.
        assertNull(SessionManager.getInstance().getUser());
    }

    @Test
    public void deleteAccountAfterThePassword() {
        open();
        // a wrong password is refused, and the page leaves its loading state
        click(page.requireView(), R.id.text_delete_account);
        // The first dialog gets its negative button; the password dialog that follows gets a wrong
        // password.
        answer(null, DialogInterface.BUTTON_NEGATIVE);
        answer("carbon-ada-0", DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shownTexts(home).contains("The password is invalid or the user does not have a password."));
        // The delete row's text showing again means the page has left its loading state after the
        // refusal.
        assertTrue(shownTexts(home).contains(home.getString(R.string.settings_delete_account)));

        click(page.requireView(), R.id.text_delete_account);
        answer(null, DialogInterface.BUTTON_NEGATIVE);
        answer("carbon-ada-1", DialogInterface.BUTTON_POSITIVE);
        assertSplash();
        // Signing in with the old password failing proves the Firebase account itself is gone.
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword("ada@example.com", "carbon-ada-1").isSuccessful());
    }

    private static AccessToken facebookToken(String userId, String token) {
        // The token is valid for 3_600_000 ms, one hour from now, and carries the email and
        // public_profile permissions, so the SDK treats it as a live login.
        return new AccessToken(token, FacebookSdk.getApplicationId(), userId, Arrays.asList("email", "public_profile"),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(System.currentTimeMillis() + 3_600_000), null, null);
    }

    /** Facebook's login activity answers with the token of the user who signed in there. */
    private void facebookLogin(AccessToken token) throws Exception {
        // The Facebook login is started for a result, so the test waits until the activity has
        // queued that start.
        waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).getNextStartedActivity(); // the same start, among all started activities
        // The login request the SDK parcelled into the start intent is read back, because the
        // result it expects must be built from that same request.
        Object request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // createTokenResult builds the SDK's own login result object; setAccessible on the next
        // line lets the reflective call through whatever its access level is.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        // The result goes back under the same intent with RESULT_OK and the extra key the SDK
        // reads, as though its login activity had finished.
        shadowOf(home).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra(
                "com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token)));
    }

    @Test
    public void deleteAccountAfterTheFacebookLoginOfTheSameUser() throws Exception {
        // Mia signed up with Facebook: her account carries the Graph user's email
        HomeControllerComponent graph = backend();
        // The current token must name the same Facebook user id as the provider info used when
        // creating the user, so the account starts out linked to that id.
        AccessToken.setCurrentAccessToken(facebookToken("10220000001", "EAAB-carbon-fb-mia"));
        FirebaseAuthInteractorImpl firebase = new FirebaseAuthInteractorImpl(CarbonApp.getInstance());
        // The chain signs in to Firebase with the Facebook credential, takes the Firebase access
        // token and creates the backend user with it; session runs this chain so the test starts
        // signed in as that user.
        session(firebase.authWithCredential(FacebookAuthProvider.getCredential("EAAB-carbon-fb-mia"))
                .flatMap(result -> firebase.getAccessToken())
                .flatMap(token -> {
                    User mia = new User();
                    mia.setToken(token.getToken());
                    mia.setFirstName("Mia");
                    return graph.userInteractor().createUser(mia, new ProviderInfo("facebook.com", "", "10220000001"));
                }));
        settings();

        click(page.requireView(), R.id.text_delete_account);
        answer(null, DialogInterface.BUTTON_NEGATIVE);
        facebookLogin(facebookToken("10220000002", "EAAB-carbon-fb-noah"));
        // A login as a different Facebook user id is refused with an error naming the account's
        // email, and the account keeps its facebook.com sign-in method.
        waitFor(() -> shownTexts(home).contains(home.getString(R.string.settings_delete_account_correct_email_error, "mia.santos@example.com")));
        assertTrue(FirebaseAuth.getInstance().fetchSignInMethodsForEmail("mia.santos@example.com").getResult().getSignInMethods().contains("facebook.com"));

        click(page.requireView(), R.id.text_delete_account);
        answer(null, DialogInterface.BUTTON_NEGATIVE);
        facebookLogin(facebookToken("10220000001", "EAAB-carbon-fb-mia"));
        assertSplash();
        // Logging in again with the original user id deletes the account, so Firebase lists no
        // sign-in methods for the email any more.
        assertTrue(FirebaseAuth.getInstance().fetchSignInMethodsForEmail("mia.santos@example.com").getResult().getSignInMethods().isEmpty());
    }
}
