package com.zalviren.carbon.view.home.pages.events.whatsup;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the WhatsUpFragment page.
 */
public interface WhatsUpPresenter extends BaseFragmentPresenter<WhatsUpView> {
}
