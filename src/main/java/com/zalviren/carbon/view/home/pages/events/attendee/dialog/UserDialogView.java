/*
 * View contract of the user card: it holds one user and can be redrawn from another.
 */
package com.zalviren.carbon.view.home.pages.events.attendee.dialog;

import com.zalviren.carbon.model.entity.User;
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentView;

public interface UserDialogView extends BaseDialogFragmentView {

    void updateUserInfo(User user);

    User getUser();
}
