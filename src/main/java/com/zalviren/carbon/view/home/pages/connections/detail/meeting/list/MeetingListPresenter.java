/*
 * List presenter contract for a connection's meetings, adding one call that loads them for a given
 * connection id.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list;

import com.zalviren.carbon.model.entity.Meeting;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the MeetingListFragment page.
 */
public interface MeetingListPresenter extends BaseListFragmentPresenter<Meeting, MeetingListView> {

    void fetchMeetingList(long connectionId);
}
