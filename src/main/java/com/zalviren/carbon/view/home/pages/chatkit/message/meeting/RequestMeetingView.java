package com.zalviren.carbon.view.home.pages.chatkit.message.meeting;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * What the RequestMeeting presenter calls on its page.
 */
public interface RequestMeetingView extends BaseToolbarFragmentView {

    void onMeetingRequested();
}
