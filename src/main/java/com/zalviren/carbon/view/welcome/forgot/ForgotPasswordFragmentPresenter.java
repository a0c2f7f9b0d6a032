/*
 * Presenter contract for the forgot-password page, with one call that requests a reset mail for an
 * email.
 */
package com.zalviren.carbon.view.welcome.forgot;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

public interface ForgotPasswordFragmentPresenter extends BaseToolbarFragmentPresenter<ForgotPasswordFragmentView> {
    void sendResetPassword(String email);
}
