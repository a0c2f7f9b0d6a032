package com.zalviren.carbon.view.home.pages.shake.location;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the Location presenter calls on its page.
 */
public interface LocationView extends BaseFragmentView {
}
