package com.zalviren.carbon.view.welcome.password;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

public interface PasswordFragmentPresenter extends BaseToolbarFragmentPresenter<PasswordFragmentView> {
    /**
     * Hands the email and password on for a Firebase sign-up (isSignUp) or sign-in.
     */
    void executeFirebase(String email, String password, boolean isSignUp);
}
