package com.zalviren.carbon.view.home.pages.events.attendee.dialog;

import com.drarerex.frame.view.base.BasePresenterImpl;

/**
 * The user card's presenter; the card fills itself from Realm.
 */
public class UserDialogPresenterImpl extends BasePresenterImpl<UserDialogView> implements UserDialogPresenter {
}
