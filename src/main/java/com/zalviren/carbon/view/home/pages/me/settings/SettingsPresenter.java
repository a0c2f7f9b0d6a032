/*
 * Declares what the settings page asks of its presenter: logout, checkDelete, sendAppReview with a
 * boolean answer and review text, and forwarded activity results.
 */
package com.zalviren.carbon.view.home.pages.me.settings;

import android.content.Intent;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

public interface SettingsPresenter extends BaseToolbarFragmentPresenter<SettingsView> {

    void logout();

    void checkDelete();

    void sendAppReview(boolean response, String review);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
