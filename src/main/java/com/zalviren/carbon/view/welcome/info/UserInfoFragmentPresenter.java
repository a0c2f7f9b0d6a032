/*
 * Presenter contract for the user-info page: photo sources, sign-up or profile update, and
 * activity results passed on by the fragment.
 */
package com.zalviren.carbon.view.welcome.info;

import android.content.Intent;

import com.zalviren.carbon.model.entity.ProviderInfo;
import com.zalviren.carbon.model.entity.User;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

public interface UserInfoFragmentPresenter extends BaseToolbarFragmentPresenter<UserInfoFragmentView> {
    void takePhoto();

    void chooseFromLibrary();

    void retrieveFromFacebook();

    void retrieveFromLinkedIn();

    /**
     * Finishes a sign-up: the provider's Firebase account, the backend user, the session.
     */
    void continueSignUp(User newUser, ProviderInfo providerInfo);

    /**
     * Called instead of continueSignUp when the page is in edit mode; no ProviderInfo is passed.
     */
    void update(User newUser);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
