/*
 * Lets the meeting page fetch the time zone to show and send, and submit a proposal with start and
 * duration in seconds.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.meeting;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Presenter of the RequestMeetingFragment page.
 */
public interface RequestMeetingPresenter extends BaseToolbarFragmentPresenter<RequestMeetingView> {

    String getEventTimezone();

    void requestMeeting(String conversationId, String name, long startTime, long duration, String location, String timezone);
}
