package com.zalviren.carbon.view.welcome.info;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.User;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

public interface UserInfoFragmentView extends BaseToolbarFragmentView {
    void setPhotoUrl(String photoUrl);

    /**
     * Fills the form from the session user; null leaves it empty.
     */
    void fillUserInfo(@Nullable User user);

    /**
     * Signed up: back to the splash screen, which takes the user home.
     */
    void goToSplash();

    void goBack();
}
