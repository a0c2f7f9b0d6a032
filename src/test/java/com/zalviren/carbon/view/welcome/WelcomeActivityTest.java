/*
 * Robolectric tests of the welcome screen's sign-in and sign-up paths, run against the backend
 * that startBackend starts before each case. They cover email sign-in with a right and a wrong
 * password, the form's password checks, and email sign-up through the password and user-info
 * pages, including a rotation and a photo from the library and the camera. They also cover the
 * forgot-password reset and sign-in through the SSO web page, the LinkedIn dialog and a Facebook
 * login result. Every successful path ends in assertSignedIn; sign-ups go through finishSignUp
 * first.
 */
package com.zalviren.carbon.view.welcome;

import static com.zalviren.carbon.AppDriver.click;
import static com.zalviren.carbon.AppDriver.get;
import static com.zalviren.carbon.AppDriver.launch;
import static com.zalviren.carbon.AppDriver.nextStarted;
import static com.zalviren.carbon.AppDriver.recreate;
import static com.zalviren.carbon.AppDriver.shownTexts;
import static com.zalviren.carbon.AppDriver.startBackend;
import static com.zalviren.carbon.AppDriver.submit;
import static com.zalviren.carbon.AppDriver.type;
import static com.zalviren.carbon.AppDriver.waitFor;
import static com.zalviren.carbon.AppDriver.waitForFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputLayout;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.zalviren.carbon.AppDriver;
import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.zalviren.carbon.view.welcome.forgot.ForgotPasswordFragment;
import com.zalviren.carbon.view.welcome.info.UserInfoFragment;
import com.zalviren.carbon.view.welcome.linkedin.LinkedInLoginFragment;
import com.zalviren.carbon.view.welcome.password.PasswordFragment;
import com.zalviren.carbon.view.welcome.sso.SingleSignOnWebViewFragment;
import com.drarerex.imagepicker.PickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Shared by every helper and reassigned after recreate, so helpers always act on the current
     * activity instance.
     */
    private WelcomeActivity welcome;

    @Before
    public void setUp() {
        startBackend();
        welcome = launch(WelcomeActivity.class, new Intent());
    }

    @After
    public void tearDown() {
        AppDriver.finish();
    }

    private PasswordFragment continueWithEmail(String email) {
        return AppDriver.continueWithEmail(welcome, email);
    }

    private void assertSignedIn() {
        // Signed in means welcome started SplashScreenActivity and SessionManager holds a
        // non-empty token; a null token fails here with an exception rather than an assertion.
        assertEquals(SplashScreenActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
        assertTrue(SessionManager.getInstance().getToken().length() > 0);
    }

    /** Fills the user-info page of a sign-up and sends it; the backend creates the user. */
    private void finishSignUp(String firstName) {
        // Waits for the user-info page itself, so callers may invoke this right after the step
        // that leads to it.
        UserInfoFragment info = waitForFragment(welcome, UserInfoFragment.class);
        View page = info.requireView();
        type(page, R.id.inputFirstName, firstName);
        type(page, R.id.inputLastName, "Tester");
        click(page, R.id.btnSignUp);
        assertSignedIn();
        User user = SessionManager.getInstance().getUser();
        assertEquals(firstName, user.getFirstName());
        // A positive id shows the user came back from the backend rather than from local form
        // data.
        assertTrue(user.getId() > 0);
    }

    @Test
    public void emailSignInWithTheRightPasswordGoesOnAndWithAWrongOneShowsTheError() {
        PasswordFragment password = continueWithEmail("ada@example.com");
        View page = password.requireView();
        // A known email gets the log-in wording on the password page; a new one gets the repeat
        // field instead, as the sign-up test checks.
        assertTrue(shownTexts(welcome).contains(welcome.getString(R.string.log_in)));

        type(page, R.id.textInputPassword, "carbon-ada-0");
        click(page, R.id.btnNext);
        // The wrong password carbon-ada-0 must show text containing "password is invalid", and
        // only then is it checked that nothing was started.
        waitFor(() -> shownTexts(welcome).stream().anyMatch(text -> text.contains("password is invalid")));
        // peekNextStartedActivity does not consume the queue, so the later assertSignedIn still
        // sees the Splash start as next.
        assertNull(shadowOf(welcome).peekNextStartedActivity());

        // The same page is reused: the wrong password is overwritten and sent again, so a failed
        // attempt must leave the form usable.
        type(page, R.id.textInputPassword, "carbon-ada-1");
        click(page, R.id.btnNext);
        assertSignedIn();
        assertEquals("Ada", SessionManager.getInstance().getUser().getFirstName());
    }

    @Test
    public void anEmptyOrShortPasswordIsRefusedByTheForm() {
        View page = continueWithEmail("ada@example.com").requireView();
        // With the field empty the button is disabled; after "abc" it can be clicked, so the
        // length rule is enforced on submit, not by disabling.
        assertFalse(page.findViewById(R.id.btnNext).isEnabled());

        type(page, R.id.textInputPassword, "abc");
        click(page, R.id.btnNext);
        // The expected error is the resource formatted with 6, the minimum length; "abc" has 3
        // characters, so it is refused and nothing is started.
        assertEquals(welcome.getString(R.string.valid_password_length_error, 6),
                String.valueOf(((TextInputLayout) page.findViewById(R.id.textInputLayoutPassword)).getError()));
        assertNull(shadowOf(welcome).peekNextStartedActivity());
    }

    @Test
    public void aNewEmailSignsUpThroughThePasswordAndUserInfoPages() {
        View page = continueWithEmail("new.person@example.com").requireView();
        // A new email shows the repeat-password field, which is how the page tells sign-up from
        // log-in.
        assertEquals(View.VISIBLE, page.findViewById(R.id.textInputRepeatPassword).getVisibility());
        type(page, R.id.textInputPassword, "secret-77");
        type(page, R.id.textInputRepeatPassword, "secret-78");
        // secret-77 against secret-78: the mismatch must put the error on the repeat field's
        // layout and keep the user on this page.
        click(page, R.id.btnNext);
        assertEquals(welcome.getString(R.string.passwords_do_not_match),
                String.valueOf(((TextInputLayout) page.findViewById(R.id.textInputLayoutRepeatPassword)).getError()));

        type(page, R.id.textInputRepeatPassword, "secret-77");
        click(page, R.id.btnNext);
        // Correcting only the repeat field is enough to move on to the user-info page.
        waitForFragment(welcome, UserInfoFragment.class);
        // a rotation rebuilds the screen before the user goes on
        welcome = (WelcomeActivity) recreate(welcome);
        // finishSignUp reads the field, which now holds the recreated activity, so this call must
        // come after the reassignment.
        finishSignUp("Nora");
        assertEquals("new.person@example.com", SessionManager.getInstance().getUser().getEmail());
    }

    /**
     * The picker's gallery, or its camera once allowed, answers with an image behind a content URI;
     * waits for the uploaded photo to be shown.
     */
    private void pickPhoto(View info, int button, boolean camera) {
        ImageView photo = info.findViewById(R.id.imageUserPhoto);
        // The Glide target tag before picking is kept so the wait below can tell a new image load
        // from the one already shown.
        Object shown = photo.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        click(info, button);
        // The picker is launched from the intent welcome started on the button click, so it gets
        // the options the app really sends.
        PickerActivity picker = launch(PickerActivity.class, nextStarted(welcome));
        if (camera) {
            // On the camera path the picker first asks for a permission; the test checks it is
            // CAMERA, drops the dialog's start and grants it by calling the callback directly.
            ShadowActivity.PermissionsRequest request = shadowOf(picker).getLastRequestedPermission();
            assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
            shadowOf(picker).getNextStartedActivity(); // the system's permission dialog
            picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }
        // The picker's start for result holds the intent that receiveResult must be matched
        // against below.
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).getNextStartedActivity(); // the same start, among all started activities
        // The camera writes to the EXTRA_OUTPUT URI the picker chose, so its result carries no
        // data; the library answers with a fixed content URI in the result's data.
        Uri image = camera ? pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : Uri.parse("content://media/external/images/media/7");
        // Registering three bytes for that URI lets the content resolver open it.
        shadowOf(picker.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, camera ? null : new Intent().setData(image));
        // Done only when the tag is a different object from the one saved above and a drawable is
        // set.
        waitFor(() -> photo.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != shown && photo.getDrawable() != null);
    }

    @Test
    public void aPhotoFromTheLibraryOrTheCameraGoesWithTheSignUp() throws Exception {
        // The manifest must declare CAMERA, since Android grants no runtime permission that is not
        // declared there.
        assertTrue(Arrays.asList(welcome.getPackageManager().getPackageInfo(welcome.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.CAMERA));
        View page = continueWithEmail("nora.photo@example.com").requireView();
        type(page, R.id.textInputPassword, "secret-77");
        type(page, R.id.textInputRepeatPassword, "secret-77");
        click(page, R.id.btnNext);
        View info = waitForFragment(welcome, UserInfoFragment.class).requireView();
        pickPhoto(info, R.id.btnChooseFromLibrary, false);
        // Library first, then camera on the same page; each call records its own starting tag, so
        // the second waits for a load newer than the first.
        pickPhoto(info, R.id.btnTakePhoto, true);
        finishSignUp("Nora");
        // A URL on the Filestack CDN shows the picked photo was uploaded and sent with the
        // sign-up.
        assertTrue(SessionManager.getInstance().getUser().getPictureUrl().startsWith("https://cdn.filestackcontent.com/"));
    }

    @Test
    public void forgotPasswordSendsTheReset() {
        click(continueWithEmail("ben@example.com").requireView(), R.id.textForgotPassword);
        View page = waitForFragment(welcome, ForgotPasswordFragment.class).requireView();
        click(page, R.id.btnSendReset);
        // Waits for any toast, then requires its text to be the reset message formatted with ben's
        // email.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(welcome.getString(R.string.reset_password_sent, "ben@example.com"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSingleSignOnPageSignsIn() throws Exception {
        // The SSO button sits in the activity's own layout, so it is found from the decor view
        // rather than from a fragment.
        click(welcome.getWindow().getDecorView(), R.id.btnSso);
        WebView webView = waitForFragment(welcome, SingleSignOnWebViewFragment.class).getWebView();
        ShadowWebView shadowWebView = shadowOf(webView);
        String url = shadowWebView.getLastLoadedUrl();
        // The URL the web view loaded is fetched with get and its form submitted with the email
        // and password; the answer is the signed-in page's text.
        String signedIn = submit(url, get(url), "email", "omar.haddad@example.com", "password", "sso-omar-4");

        // the page's script hands the user to the app's JavaScript interface
        Matcher user = Pattern.compile("onTokenReceived\\(JSON.stringify\\((\\{.*?\\})\\)\\)").matcher(signedIn);
        // The page text is the failure message, so a missed match shows what the page returned.
        assertTrue(signedIn, user.find());
        Object android = shadowWebView.getJavascriptInterface("Android");
        Method onTokenReceived = android.getClass().getMethod("onTokenReceived", String.class);
        // Calling the "Android" interface by reflection with the captured JSON does what the
        // page's script would do in a real web view.
        onTokenReceived.invoke(android, user.group(1));
        finishSignUp("Omar");
        assertEquals("omar.haddad@example.com", SessionManager.getInstance().getUser().getEmail());
    }

    @Test
    public void theLinkedInPageSignsIn() throws Exception {
        click(welcome.getWindow().getDecorView(), R.id.btnLinkedIn);
        LinkedInLoginFragment dialog = waitForFragment(welcome, LinkedInLoginFragment.class);
        WebView webView = dialog.requireView().findViewById(R.id.webViewLinkedIn);
        String url = shadowOf(webView).getLastLoadedUrl();
        // LinkedIn's form uses session_key and session_password; submit returns the URL the page
        // redirects to after signing in.
        String redirect = submit(url, get(url), "session_key", "lena.hart@example.com", "session_password", "linkedin-lena-7");

        // the page redirects to the app's redirect URI, which the dialog takes instead of loading
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect));
        finishSignUp("Lena");
    }

    @Test
    public void aFacebookResultSignsIn() throws Exception {
        click(welcome.getWindow().getDecorView(), R.id.btnFacebook);
        // Waits for the Facebook login start, then takes it from the for-result queue; its intent
        // is the one the result is delivered against.
        waitFor(() -> shadowOf(welcome).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowOf(welcome).getNextStartedActivityForResult();
        shadowOf(welcome).getNextStartedActivity(); // the same start, among all started activities

        // Facebook's login activity answers with a token for the user who signed in there
        Bundle extras = login.intent.getBundleExtra("com.facebook.LoginFragment:Request");
        // The login request the app sent, read back from the intent so the result can be built for
        // that very request.
        Object request = extras.getParcelable("request");
        // The token uses the app id from the app's resources and expires an hour ahead (3,600,000
        // ms), so it is valid when the app reads it.
        AccessToken token = new AccessToken("EAAB-carbon-fb-mia", welcome.getString(R.string.facebook_app_id),
                "10220000001", Arrays.asList("email", "public_profile"), null, null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(System.currentTimeMillis() + 3_600_000), null, null);
        // createTokenResult is not public, so it is found by name and made accessible, then called
        // with a null receiver as a static method.
        Class<?> resultClass = Class.forName("com.facebook.login.LoginClient$Result");
        Method createTokenResult = resultClass.getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        createTokenResult.setAccessible(true);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result",
                (Parcelable) createTokenResult.invoke(null, request, token));
        // RESULT_OK with the built result reaches welcome as if Facebook's login activity had
        // returned it.
        shadowOf(welcome).receiveResult(login.intent, Activity.RESULT_OK, data);

        finishSignUp("Mia");
        // The token above holds no email, so the expected address must come from what the app
        // fetches for that token.
        assertEquals("mia.santos@example.com", SessionManager.getInstance().getUser().getEmail());
    }
}
