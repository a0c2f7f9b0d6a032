package com.zalviren.carbon.view.home.pages.me.settings;

import static com.zalviren.carbon.view.home.pages.HomePages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.StandInBackend;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.me.MeFragment;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.drarerex.frame.provider.helper.AppInfoHelper;
import com.drarerex.frame.provider.manager.LocaleManager;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private HomeActivity home;
    private SettingsFragment page;

    /** Signs in and opens settings from the Me tab's toolbar. */
    private void open() {
        home = start("ada@example.com", "carbon-ada-1");
        home.goToSelectedTab(4);
        Toolbar toolbar = waitForFragment(home, MeFragment.class).requireView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        page = waitForFragment(home, SettingsFragment.class);
    }

    /** The next screen the app starts, once it does. */
    private Intent started() {
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    private void assertSplash() {
        assertEquals(SplashScreenActivity.class.getName(), started().getComponent().getClassName());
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

        click(page.requireView().findViewById(R.id.frame_language));
        dialog().getListView().performItemClick(null, 1, 1);
        answer(null, DialogInterface.BUTTON_POSITIVE);
        answer(null, DialogInterface.BUTTON_NEGATIVE);
        assertSplash();
        assertEquals("de", LocaleManager.getLanguage(home));
    }

    @Test
    public void rateUsFeedbackAndLinks() {
        open();
        click(page.textRateUs);
        answer(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.zalviren.carbon", started().getDataString());

        click(page.textFeedback);
        assertEquals(home.getString(R.string.report_title),
                ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog().dismiss();
        click(page.requireView().findViewById(R.id.text_legal));
        assertEquals(home.getString(R.string.privacy_policy_url), started().getDataString());
        click(page.requireView().findViewById(R.id.text_powered_by_socio));
        assertEquals(home.getString(R.string.socio_web_home_url), started().getDataString());
    }

    @Test
    public void logOutReturnsToSplash() {
        open();
        click(page.requireView().findViewById(R.id.text_log_out));
        assertSplash();
        assertNull(SessionManager.getInstance().getUser());
    }

    @Test
    public void deleteAccountAfterThePassword() {
        open();
        click(page.requireView().findViewById(R.id.text_delete_account));
        answer(null, DialogInterface.BUTTON_NEGATIVE);
        answer("carbon-ada-1", DialogInterface.BUTTON_POSITIVE);
        assertSplash();
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword("ada@example.com", "carbon-ada-1").isSuccessful());
    }
}
