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

import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.StandInBackend;
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent;
import com.zalviren.carbon.model.entity.ProviderInfo;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.me.MeFragment;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.drarerex.frame.provider.helper.AppInfoHelper;
import com.drarerex.frame.provider.manager.LocaleManager;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private HomeActivity home;
    private SettingsFragment page;

    private void open() {
        signIn("ada@example.com", "carbon-ada-1");
        settings();
    }

    /** Opens home and settings from the Me tab's toolbar. */
    private void settings() {
        home = home();
        home.goToSelectedTab(4);
        Toolbar toolbar = waitForFragment(home, MeFragment.class).requireView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        page = waitForFragment(home, SettingsFragment.class);
    }

    private void assertSplash() {
        assertEquals(SplashScreenActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @After
    public void tearDown() {
        StandInBackend.stop();
    }

    @Test
    public void versionCopyrightAndANewLanguageRestartAtSplash() {
        open();
        assertEquals(home.getString(R.string.settings_version, AppInfoHelper.getVersionName()), page.textVersion.getText().toString());
        assertTrue(page.textCopyright.getText().toString().contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        assertEquals("English", page.textLanguageValue.getText().toString());

        click(page.requireView(), R.id.frame_language);
        dialog().getListView().performItemClick(null, 1, 1);
        answer(null, DialogInterface.BUTTON_POSITIVE);
        answer(null, DialogInterface.BUTTON_NEGATIVE);
        assertSplash();
        assertEquals("de", LocaleManager.getLanguage(home));
    }

    @Test
    public void rateUsFeedbackAndLinks() {
        open();
        tap(page.textRateUs);
        answer(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.zalviren.carbon", nextStarted(home).getDataString());

        tap(page.textFeedback);
        assertEquals(home.getString(R.string.report_title),
                ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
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
        assertNull(SessionManager.getInstance().getUser());
    }

    @Test
    public void deleteAccountAfterThePassword() {
        open();
        click(page.requireView(), R.id.text_delete_account);
        answer(null, DialogInterface.BUTTON_NEGATIVE);
        answer("carbon-ada-1", DialogInterface.BUTTON_POSITIVE);
        assertSplash();
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword("ada@example.com", "carbon-ada-1").isSuccessful());
    }

    private static AccessToken facebookToken(String userId) {
        return new AccessToken("token-" + userId, FacebookSdk.getApplicationId(), userId, Arrays.asList("email", "public_profile"),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(System.currentTimeMillis() + 3_600_000), null, null);
    }

    @Test
    public void deleteAccountRefusesAnotherFacebookAccount() throws Exception {
        // Fay signed up with Facebook
        HomeControllerComponent graph = backend();
        AccessToken.setCurrentAccessToken(facebookToken("fb-fay"));
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInWithCredential(FacebookAuthProvider.getCredential("token-fb-fay"));
        auth.getCurrentUser().updateEmail("fay@example.com");
        User fay = new User();
        fay.setToken(auth.getCurrentUser().getIdToken(false).getResult().getToken());
        fay.setFirstName("Fay");
        session(graph.userInteractor().createUser(fay, new ProviderInfo("facebook.com", "", "fb-fay")));
        settings();

        click(page.requireView(), R.id.text_delete_account);
        answer(null, DialogInterface.BUTTON_NEGATIVE);
        // Facebook's login activity answers for another account
        waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        Object request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        shadowOf(home).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra(
                "com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, facebookToken("fb-other"))));
        waitFor(() -> shownTexts(home).contains(home.getString(R.string.settings_delete_account_correct_email_error, "fay@example.com")));
        assertTrue(auth.fetchSignInMethodsForEmail("fay@example.com").getResult().getSignInMethods().contains("facebook.com"));
    }
}
