/*
 * Hosts the sign-in screen, where the WelcomePresenter does the sign-in work and answers through
 * the WelcomeView callbacks. The email path hides the keyboard, checks the field, then passes the
 * trimmed email to the presenter. The presenter's reply opens a page in frameWelcomeOuter or
 * leaves for the splash screen. Pages added there are removed newest first by back before the
 * activity itself handles back. Activity results are forwarded to every attached fragment after
 * the base class has handled them.
 */
package com.zalviren.carbon.view.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.ProviderInfo;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.zalviren.carbon.view.welcome.info.UserInfoFragment;
import com.zalviren.carbon.view.welcome.password.PasswordFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.EmailChecker;
import com.drarerex.frame.provider.utils.InputLayoutErrorChecker;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.view.activity.toolbar.BaseToolbarActivity;

import java.util.List;

import javax.inject.Inject;

/**
 * Sign-in: the email step, and the Google, Facebook, LinkedIn and single sign-on buttons. The
 * password and user-info pages open over it in frameWelcomeOuter.
 */
public class WelcomeActivity extends BaseToolbarActivity<WelcomeView, WelcomePresenter> implements WelcomeView {

    /**
     * Request code sent with the Google sign-in intent, so its result can be told apart from other
     * results reaching onActivityResult.
     */
    public static final int RC_GOOGLE_SIGN_IN = 9001;

    /**
     * Package-visible so WelcomeActivity_MembersInjector can assign it; it is filled by the inject
     * call at the top of onCreate.
     */
    @Inject
    WelcomePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter must be injected before the base class asks initPresenter for it.
        CarbonApp.getInstance().getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        findViewById(R.id.btnContinueWithEmail).setOnClickListener(v -> continueWithEmail());
        // Google sign-in is started by this activity and returns through onActivityResult; the
        // other providers are started by the presenter itself.
        findViewById(R.id.btnGoogle).setOnClickListener(v ->
                startActivityForResult(presenter.getGoogleSignInIntent(), RC_GOOGLE_SIGN_IN));
        findViewById(R.id.btnFacebook).setOnClickListener(v -> presenter.signInWithFacebook());
        findViewById(R.id.btnLinkedIn).setOnClickListener(v -> presenter.signInWithLinkedIn());
        findViewById(R.id.btnSso).setOnClickListener(v -> presenter.signInWithSso());
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected WelcomePresenter initPresenter() {
        return presenter;
    }

    @Override
    protected WelcomeView initBaseView() {
        return this;
    }

    /**
     * Read again at every call, so goToPasswordPage uses whatever the field holds at the moment
     * the presenter answers.
     */
    private String getEmail() {
        return ((EditText) findViewById(R.id.textInputWelcomeEmail)).getText().toString().trim();
    }

    /**
     * The check runs on trimmed text, so an email with surrounding spaces passes, and getEmail
     * trims it the same way before it reaches the presenter.
     */
    private void continueWithEmail() {
        KeyboardUtils.hideSoftKeyboard(this);
        TextInputLayout textInputLayoutEmail = findViewById(R.id.textInputLayoutWelcomeEmail);
        boolean isValid = InputLayoutErrorChecker.checkError(
                textInputLayoutEmail,
                ResourceHelper.getStringById(R.string.invalid_email_error),
                R.drawable.ic_check, R.drawable.ic_input_error,
                new OnAsyncGetter<Boolean, String>() {
                    @Override
                    public Boolean onGet(String input) {
                        return EmailChecker.isValidEmail(input.trim());
                    }
                });
        // When the check fails, the presenter is not called.
        if (isValid)
            presenter.signInWithEmail(getEmail());
    }

    @Override
    public void goToPasswordPage(boolean isSignUp) {
        // The page gets the trimmed email and the presenter's sign-up flag, and is stacked in
        // frameWelcomeOuter over the email step, where onBackPressed can remove it.
        addFragment(R.id.frameWelcomeOuter, new PasswordFragment.Builder()
                .email(getEmail())
                .isSignUp(isSignUp)
                .build(), getSupportFragmentManager());
    }

    @Override
    public void goToUserInfoPage(ProviderInfo providerInfo) {
        // Uses the same container as the password page, so back closes whichever of the two was
        // added last.
        addFragment(R.id.frameWelcomeOuter, new UserInfoFragment.Builder()
                .providerInfo(providerInfo)
                .build(), getSupportFragmentManager());
    }

    @Override
    public void goToSplashPage() {
        // The splash screen starts with clearTask set, and this activity also finishes itself, so
        // the welcome screen is left behind.
        new SplashScreenActivity.Builder()
                .clearTask(true)
                .start(this);
        finish();
    }

    /**
     * The base class hands every result to the presenter (Google answers with RC_GOOGLE_SIGN_IN,
     * Facebook with its login request code). The pages over this screen get them too, since
     * Facebook logins started from a page run through this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getFragments lists only fragments of this activity's own manager; child fragments nested
        // inside them are not reached here.
        for (Fragment fragment : getSupportFragmentManager().getFragments())
            fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The email step is this activity's own layout: back closes the newest page over it, if any.
     */
    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Walks from the end of the list, taking the end as the newest, and removes only the first
        // fragment found in frameWelcomeOuter; fragments in other containers are skipped.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).getId() == R.id.frameWelcomeOuter) {
                getSupportFragmentManager().beginTransaction().remove(fragments.get(i)).commitAllowingStateLoss();
                return;
            }
        }
        // With no page left in frameWelcomeOuter, back is handled by the base class.
        super.onBackPressed();
    }

    /**
     * Launches this activity through the base builder; initClass names the class to start.
     */
    public static class Builder extends CoreBuilder<Builder, WelcomeActivity> {
        @Override
        protected Class<WelcomeActivity> initClass() {
            return WelcomeActivity.class;
        }
    }
}
