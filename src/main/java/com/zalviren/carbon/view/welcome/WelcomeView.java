package com.zalviren.carbon.view.welcome;

import com.zalviren.carbon.model.entity.ProviderInfo;
import com.drarerex.frame.view.activity.BaseActivityView;

public interface WelcomeView extends BaseActivityView {
    /**
     * Opens the password page for the email entered: sign-up for a new email, log-in otherwise.
     */
    void goToPasswordPage(boolean isSignUp);

    /**
     * Opens the user-info form that finishes a sign-up with the given provider.
     */
    void goToUserInfoPage(ProviderInfo providerInfo);

    /**
     * Signed in: back to the splash screen, which takes the user home.
     */
    void goToSplashPage();
}
