package com.zalviren.carbon.view.home.pages.events.customdetail;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * What the CustomDetail presenter calls on its page.
 */
public interface CustomDetailView extends BaseToolbarFragmentView {
}
