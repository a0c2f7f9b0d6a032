/*
 * Sign-in actions the welcome screen asks of its presenter: one per provider, the email path, and
 * the handling of returned activity results.
 */
package com.zalviren.carbon.view.welcome;

import android.content.Intent;

import com.drarerex.frame.view.activity.BaseActivityPresenter;

public interface WelcomePresenter extends BaseActivityPresenter<WelcomeView> {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void signInWithFacebook();

    void signInWithLinkedIn();

    void signInWithSso();

    /**
     * The activity starts the returned intent with RC_GOOGLE_SIGN_IN.
     */
    Intent getGoogleSignInIntent();

    void signInWithEmail(String email);
}
