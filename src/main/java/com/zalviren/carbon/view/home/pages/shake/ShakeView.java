package com.zalviren.carbon.view.home.pages.shake;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the Shake presenter calls on its page.
 */
public interface ShakeView extends BaseFragmentView {
}
