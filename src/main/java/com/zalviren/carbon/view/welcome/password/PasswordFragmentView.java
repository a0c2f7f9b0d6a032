/*
 * Marker view contract for the password screen; it adds nothing to the toolbar fragment view.
 */
package com.zalviren.carbon.view.welcome.password;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

public interface PasswordFragmentView extends BaseToolbarFragmentView {
}
