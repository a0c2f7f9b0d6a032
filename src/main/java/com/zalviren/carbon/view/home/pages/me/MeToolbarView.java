package com.zalviren.carbon.view.home.pages.me;

import com.zalviren.carbon.model.entity.User;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * What the MeToolbar presenter calls on its page.
 */
public interface MeToolbarView extends BaseToolbarFragmentView {

    /**
     * Shows the signed-in user: photo, name, title and company.
     */
    void setupUser(User user);

    /**
     * Opens the user's own details, ready to edit, over this page.
     */
    void openEditMode();
}
