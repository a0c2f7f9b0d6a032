package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the MeetingListFragment page.
 */
public interface MeetingListPresenter extends BaseFragmentPresenter<MeetingListView> {
}
