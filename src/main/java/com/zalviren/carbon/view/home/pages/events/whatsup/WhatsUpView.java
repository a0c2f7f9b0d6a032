package com.zalviren.carbon.view.home.pages.events.whatsup;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the WhatsUp presenter calls on its page.
 */
public interface WhatsUpView extends BaseFragmentView {
}
