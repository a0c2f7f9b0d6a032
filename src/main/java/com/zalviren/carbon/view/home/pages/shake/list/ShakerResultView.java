package com.zalviren.carbon.view.home.pages.shake.list;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the ShakerResult presenter calls on its page.
 */
public interface ShakerResultView extends BaseFragmentView {
}
