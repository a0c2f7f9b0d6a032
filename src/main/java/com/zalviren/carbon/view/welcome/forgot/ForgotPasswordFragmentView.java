package com.zalviren.carbon.view.welcome.forgot;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

public interface ForgotPasswordFragmentView extends BaseToolbarFragmentView {
    /**
     * The backend has sent the reset mail.
     */
    void onResetPasswordSent();
}
