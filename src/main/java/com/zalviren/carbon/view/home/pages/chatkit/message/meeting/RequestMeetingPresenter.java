package com.zalviren.carbon.view.home.pages.chatkit.message.meeting;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the RequestMeetingFragment page.
 */
public interface RequestMeetingPresenter extends BaseFragmentPresenter<RequestMeetingView> {
}
