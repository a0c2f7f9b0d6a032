/*
 * Profile form that either finishes a sign-up or saves an edit. Builder writes the edit flag and
 * the parts of a ProviderInfo into the arguments, and also sets providerInfo directly on the new
 * fragment. initExtras keeps that object and rebuilds one from the arguments only when it is
 * missing. The presenter fills the form through fillUserInfo and setPhotoUrl. continueSignUp
 * validates both names, builds a User from the inputs and kept fields, and passes it to update or
 * continueSignUp depending on the edit flag.
 */
package com.zalviren.carbon.view.welcome.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.facebook.AccessToken;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.controller.welcome.DaggerWelcomeControllerComponent;
import com.zalviren.carbon.dagger.controller.welcome.WelcomeControllerModule;
import com.zalviren.carbon.model.entity.ProviderInfo;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.InputLayoutErrorChecker;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import java.util.Collections;

import javax.inject.Inject;

/**
 * The last sign-up page: the user's name, title, company, bio and photo, pre-filled from what the
 * sign-in provider gave. Continuing creates the user with the provider of the sign-in. In edit
 * mode (the Me page's "Edit profile") it saves the signed-in user's details instead.
 */
public class UserInfoFragment extends BaseToolbarFragment<UserInfoFragmentView, UserInfoFragmentPresenter>
        implements UserInfoFragmentView {

    /**
     * Keys written by Builder.addExtras and read back by initExtras; renaming one side alone loses
     * that value after a restore.
     */
    private static final String ARG_EDIT_MODE = "edit_mode";
    private static final String ARG_PROVIDER_TYPE = "provider_type";
    private static final String ARG_PROVIDER_INFO = "provider_info";
    private static final String ARG_PROVIDER_UID = "provider_uid";
    private static final String ARG_GOOGLE_ACCOUNT = "google_account";
    private static final String ARG_FACEBOOK_TOKEN = "facebook_token";

    /**
     * Both injected fields are package-visible so UserInfoFragment_MembersInjector can set them.
     */
    @Inject
    UserInfoFragmentPresenter presenterUserInfo;
    @Inject
    OpenUriProvider openUriProvider;

    /**
     * Set by Builder.build. ProviderInfo is not Parcelable, so a page the system restores rebuilds
     * it from the parts its arguments keep.
     */
    private ProviderInfo providerInfo;
    /**
     * Last URL passed to setPhotoUrl, directly or through fillUserInfo; it is sent as the new
     * user's picture and stays null if neither is called.
     */
    private String pictureUrl;
    /**
     * Place values are only copied from the session user in fillUserInfo and passed on unchanged;
     * this class has no input for them.
     */
    private String placeId;
    private String placeAddress;
    /**
     * Read from the arguments; a missing key gives false, so a Builder without editMode makes a
     * sign-up page.
     */
    private boolean isEditMode;

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
        isEditMode = extras.getBoolean(ARG_EDIT_MODE);
        String providerType = extras.getString(ARG_PROVIDER_TYPE);
        // Skipped when Builder.build has already set the object; a missing provider type, for
        // example in edit mode, leaves providerInfo null.
        if (providerInfo == null && providerType != null) {
            GoogleSignInAccount googleAccount = extras.getParcelable(ARG_GOOGLE_ACCOUNT);
            AccessToken facebookToken = extras.getParcelable(ARG_FACEBOOK_TOKEN);
            String providerUid = extras.getString(ARG_PROVIDER_UID);
            // The object is rebuilt from the first stored part found, in this order: a Google
            // account, then a Facebook token, and otherwise the provider type with its common info
            // string.
            if (googleAccount != null) {
                providerInfo = new ProviderInfo(googleAccount, providerUid);
            } else if (facebookToken != null) {
                // Only the access token was stored, so the LoginResult is rebuilt with empty
                // granted and declined permission sets.
                providerInfo = new ProviderInfo(new LoginResult(facebookToken, Collections.emptySet(), Collections.emptySet()), providerUid);
            } else {
                providerInfo = new ProviderInfo(providerType, extras.getString(ARG_PROVIDER_INFO), providerUid);
            }
        }
    }

    @Override
    protected void initDagger() {
        // Injects both the presenter and OpenUriProvider through the welcome controller component.
        DaggerWelcomeControllerComponent.builder()
                .appComponent(CarbonApp.getInstance().getAppComponent())
                .welcomeControllerModule(new WelcomeControllerModule())
                .build()
                .inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    protected UserInfoFragmentPresenter initPresenter() {
        return presenterUserInfo;
    }

    @Override
    protected UserInfoFragmentView initBaseView() {
        return this;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected String initToolbarTitle() {
        return getString(R.string.user_info_title);
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        activityBackPress();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each photo source is handled by the presenter; this class only shows and keeps a URL
        // handed to setPhotoUrl.
        view.findViewById(R.id.btnTakePhoto).setOnClickListener(v -> presenterUserInfo.takePhoto());
        view.findViewById(R.id.btnChooseFromLibrary).setOnClickListener(v -> presenterUserInfo.chooseFromLibrary());
        view.findViewById(R.id.btnPhotoFromFacebook).setOnClickListener(v -> presenterUserInfo.retrieveFromFacebook());
        view.findViewById(R.id.btnPhotoFromLinkedIn).setOnClickListener(v -> presenterUserInfo.retrieveFromLinkedIn());
        // The legal text opens the privacy policy URL, taken from resources, through the injected
        // OpenUriProvider.
        view.findViewById(R.id.textLegal).setOnClickListener(v ->
                openUriProvider.openUrl(ResourceHelper.getStringById(R.string.privacy_policy_url)));
        view.findViewById(R.id.btnSignUp).setOnClickListener(v -> continueSignUp());
        // In edit mode the same button reads Save; its click still goes to continueSignUp, which
        // branches on the flag.
        if (isEditMode) ((TextView) view.findViewById(R.id.btnSignUp)).setText(R.string.save);
    }

    @Override
    public void fillUserInfo(@Nullable User user) {
        // Null leaves the form as it is, without clearing any field.
        if (user == null) return;
        setText(R.id.inputFirstName, user.getFirstName());
        setText(R.id.inputLastName, user.getLastName());
        setText(R.id.inputTitle, user.getTitle());
        setText(R.id.inputCompany, user.getCompany());
        setText(R.id.inputBio, user.getBio());
        // Place id and address are kept in fields so continueSignUp can pass them on.
        placeId = user.getPlaceId();
        placeAddress = user.getPlaceAddress();
        setPhotoUrl(user.getPictureUrl());
    }

    @Override
    public void setPhotoUrl(String photoUrl) {
        // Stored even when null or empty, so a later continueSignUp sends that value; only a
        // non-empty URL is loaded into the image.
        pictureUrl = photoUrl;
        // Glide loads the URL into imageUserPhoto with a circle crop; requireView throws if the
        // view no longer exists.
        if (TextUtilsFrame.isNotEmpty(photoUrl))
            GlideProvider.loadUrl(getBaseActivity(), photoUrl,
                    (ImageView) requireView().findViewById(R.id.imageUserPhoto),
                    RequestOptions.circleCropTransform());
    }

    /**
     * Like getInputText, this uses requireView, so it throws IllegalStateException when the
     * fragment has no view.
     */
    private void setText(int viewId, String text) {
        ((EditText) requireView().findViewById(viewId)).setText(text);
    }

    private String getInputText(int viewId) {
        return ((EditText) requireView().findViewById(viewId)).getText().toString().trim();
    }

    /**
     * Returns checkError's verdict on the layout, using a getter that accepts only text that is
     * not empty once trimmed; the required-field message is the error passed in.
     */
    private boolean checkRequired(int layoutId) {
        return InputLayoutErrorChecker.checkError(
                requireView().findViewById(layoutId),
                ResourceHelper.getStringById(R.string.required_field_error),
                R.drawable.ic_check, R.drawable.ic_input_error,
                new OnAsyncGetter<Boolean, String>() {
                    @Override
                    public Boolean onGet(String input) {
                        return TextUtilsFrame.isNotEmptyTrimmed(input);
                    }
                });
    }

    private void continueSignUp() {
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        // Both names are checked, so both errors show at once.
        boolean isFirstNameValid = checkRequired(R.id.textInputLayoutFirstName);
        boolean isLastNameValid = checkRequired(R.id.textInputLayoutLastName);
        // Either name failing stops here, before any User is built.
        if (!isFirstNameValid || !isLastNameValid) return;

        User newUser = new User();
        newUser.setFirstName(getInputText(R.id.inputFirstName));
        newUser.setLastName(getInputText(R.id.inputLastName));
        // Optional fields go in as trimmed text, so an empty title, company or bio is sent as an
        // empty string, not null.
        newUser.setTitle(getInputText(R.id.inputTitle));
        newUser.setCompany(getInputText(R.id.inputCompany));
        newUser.setBio(getInputText(R.id.inputBio));
        newUser.setPictureUrl(pictureUrl);
        newUser.setPlaceId(placeId);
        newUser.setPlaceAddress(placeAddress);
        // Edit mode sends only the user; providerInfo matters only for a sign-up and may be null
        // here.
        if (isEditMode) {
            presenterUserInfo.update(newUser);
        } else {
            presenterUserInfo.continueSignUp(newUser, providerInfo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the presenter unfiltered; when WelcomeActivity hosts this page,
        // that includes results for requests this page did not start.
        presenterUserInfo.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void goToSplash() {
        // Clears the task and finishes the host activity, as WelcomeActivity.goToSplashPage does.
        new SplashScreenActivity.Builder()
                .clearTask(true)
                .start(getBaseActivity());
        finishActivity();
    }

    @Override
    public void goBack() {
        activityBackPress();
    }

    /**
     * Writes providerInfo into the arguments as separate parts and also hands the object to the
     * instance in build. The live object serves this instance, and the parts serve a recreated
     * fragment.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, UserInfoFragment> {
        private ProviderInfo providerInfo;
        private boolean isEditMode;

        public Builder providerInfo(ProviderInfo providerInfo) {
            this.providerInfo = providerInfo;
            return this;
        }

        public Builder editMode(boolean isEditMode) {
            this.isEditMode = isEditMode;
            return this;
        }

        @Override
        protected Bundle addExtras(Bundle bundle) {
            // The edit flag is always written; the provider keys are written only when a
            // ProviderInfo was given.
            bundle.putBoolean(ARG_EDIT_MODE, isEditMode);
            if (providerInfo != null) {
                bundle.putString(ARG_PROVIDER_TYPE, providerInfo.getProviderType());
                bundle.putString(ARG_PROVIDER_INFO, providerInfo.getCommonProviderInfo());
                bundle.putString(ARG_PROVIDER_UID, providerInfo.getProviderUid());
                // A null Google account is stored as null, which initExtras reads back as absent
                // and moves on.
                bundle.putParcelable(ARG_GOOGLE_ACCOUNT, providerInfo.getGoogleSignInAccount());
                LoginResult loginResult = providerInfo.getLoginResult();
                // Only the access token of a Facebook result is kept; without a Facebook result
                // the key holds null and initExtras falls through to the next case.
                bundle.putParcelable(ARG_FACEBOOK_TOKEN, loginResult != null ? loginResult.getAccessToken() : null);
            }
            return super.addExtras(bundle);
        }

        @Override
        protected Class<UserInfoFragment> initClass() {
            return UserInfoFragment.class;
        }

        @Override
        public UserInfoFragment build() {
            // super.build creates the fragment with its arguments, and the field is then set on
            // that instance only.
            UserInfoFragment userInfoFragment = super.build();
            userInfoFragment.providerInfo = providerInfo;
            return userInfoFragment;
        }
    }
}
