package com.zalviren.carbon.view.home.pages.me;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * What the MeToolbar presenter calls on its page.
 */
public interface MeToolbarView extends BaseToolbarFragmentView {

    /**
     * Opens the user's own details, ready to edit, over this page.
     */
    void openEditMode();
}
