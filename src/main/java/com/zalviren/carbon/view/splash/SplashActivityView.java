package com.zalviren.carbon.view.splash;

import com.drarerex.frame.view.activity.BaseActivityView;

public interface SplashActivityView extends BaseActivityView {
    /**
     * Signed in: on to home, with the extras this screen was started with.
     */
    void goToHome();

    /**
     * Not signed in: on to sign-in.
     */
    void goToWelcome();
}
