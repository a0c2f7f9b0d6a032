/*
 * Declares what the meeting detail page asks of its presenter: load one stored meeting, answer it,
 * or cancel it.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Presenter of the MeetingDetailFragment page.
 */
public interface MeetingDetailPresenter extends BaseToolbarFragmentPresenter<MeetingDetailView> {

    void fetchMeeting(long meetingId);

    void respondMeeting(long meetingId, boolean accept);

    void cancelMeeting(long meetingId);
}
