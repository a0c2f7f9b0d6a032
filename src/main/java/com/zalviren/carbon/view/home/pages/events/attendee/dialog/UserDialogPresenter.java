/*
 * Presenter contract of the user card dialog, typed to its view.
 */
package com.zalviren.carbon.view.home.pages.events.attendee.dialog;

import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentPresenter;

public interface UserDialogPresenter extends BaseDialogFragmentPresenter<UserDialogView> {
}
