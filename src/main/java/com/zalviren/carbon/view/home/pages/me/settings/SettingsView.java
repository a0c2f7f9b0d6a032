/*
 * Lets the settings presenter ask the page for the user's password as a Single, go to splash, or
 * start signInGooglePlus with an Intent.
 */
package com.zalviren.carbon.view.home.pages.me.settings;

import android.content.Intent;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

import io.reactivex.Single;

public interface SettingsView extends BaseToolbarFragmentView {

    Single<String> getPasswordFromUser();

    void goToSplash();

    void signInGooglePlus(Intent intent);
}
