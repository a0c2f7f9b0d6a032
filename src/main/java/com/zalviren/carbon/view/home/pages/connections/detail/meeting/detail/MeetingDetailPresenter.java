package com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the MeetingDetailFragment page.
 */
public interface MeetingDetailPresenter extends BaseFragmentPresenter<MeetingDetailView> {
}
