/*
 * Asks for an email and has the presenter send a password reset to it. The email given to Builder
 * travels in the arguments, is read by initExtras, and is put in the field when the view is
 * created. The send button validates the field before calling the presenter. A successful send
 * shows a toast built from the same field's text and then goes back. initDagger injects the
 * presenter through a welcome controller component.
 */
package com.zalviren.carbon.view.welcome.forgot;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.controller.welcome.DaggerWelcomeControllerComponent;
import com.zalviren.carbon.dagger.controller.welcome.WelcomeControllerModule;
import com.google.android.material.textfield.TextInputLayout;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.EmailChecker;
import com.drarerex.frame.provider.utils.InputLayoutErrorChecker;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import javax.inject.Inject;

/**
 * Sends a password reset mail to the email carried over from the password page.
 */
public class ForgotPasswordFragment extends BaseToolbarFragment<ForgotPasswordFragmentView, ForgotPasswordFragmentPresenter>
        implements ForgotPasswordFragmentView {

    /**
     * Key shared by Builder.addExtras and initExtras; the email only arrives if both sides use it.
     */
    private static final String ARG_EMAIL = "email";

    @Inject
    ForgotPasswordFragmentPresenter presenterForgotPassword;

    /**
     * Null when the builder was given no email; setText(null) on the field leaves it empty.
     */
    private String email;

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
        email = extras.getString(ARG_EMAIL);
    }

    @Override
    protected void initDagger() {
        // Builds the component from the app component and a new WelcomeControllerModule, then
        // fills presenterForgotPassword.
        DaggerWelcomeControllerComponent.builder()
                .appComponent(CarbonApp.getInstance().getAppComponent())
                .welcomeControllerModule(new WelcomeControllerModule())
                .build()
                .inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_forgot_password;
    }

    @Override
    protected ForgotPasswordFragmentPresenter initPresenter() {
        return presenterForgotPassword;
    }

    @Override
    protected ForgotPasswordFragmentView initBaseView() {
        return this;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected String initToolbarTitle() {
        return getString(R.string.forgot_password_title);
    }

    @Override
    public void onNavigationClick() {
        // The keyboard is hidden before going back, so it does not stay open over the previous
        // page.
        super.onNavigationClick();
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        activityBackPress();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText inputEmail = view.findViewById(R.id.textInputForgotEmail);
        // Pre-filled from the arguments; the user can still edit the address before sending.
        inputEmail.setText(email);
        view.findViewById(R.id.btnSendReset).setOnClickListener(v -> sendReset());
    }

    private void sendReset() {
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        TextInputLayout inputLayoutEmail = requireView().findViewById(R.id.textInputLayoutForgotEmail);
        // The same email rule as the welcome screen: the trimmed text must pass EmailChecker.
        boolean isValid = InputLayoutErrorChecker.checkError(
                inputLayoutEmail,
                ResourceHelper.getStringById(R.string.invalid_email_error),
                R.drawable.ic_check, R.drawable.ic_input_error,
                new OnAsyncGetter<Boolean, String>() {
                    @Override
                    public Boolean onGet(String input) {
                        return EmailChecker.isValidEmail(input.trim());
                    }
                });
        if (isValid) {
            EditText inputEmail = requireView().findViewById(R.id.textInputForgotEmail);
            // Sends the trimmed text read again from the field, the same value the check has just
            // accepted.
            presenterForgotPassword.sendResetPassword(inputEmail.getText().toString().trim());
        }
    }

    @Override
    public void onResetPasswordSent() {
        // The field is read again for the toast, so the message shows what the field holds when
        // the reply arrives.
        EditText inputEmail = requireView().findViewById(R.id.textInputForgotEmail);
        showToast(getString(R.string.reset_password_sent, inputEmail.getText().toString().trim()));
        // After the toast the page closes through the activity's back handling.
        activityBackPress();
    }

    /**
     * Collects the email and writes it into the arguments bundle, which the fragment reads back in
     * initExtras.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, ForgotPasswordFragment> {
        private String email;

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        @Override
        protected Bundle addExtras(Bundle bundle) {
            // A null email is stored as null and later gives an empty field.
            bundle.putString(ARG_EMAIL, email);
            return super.addExtras(bundle);
        }

        @Override
        protected Class<ForgotPasswordFragment> initClass() {
            return ForgotPasswordFragment.class;
        }
    }
}
