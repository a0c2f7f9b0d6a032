package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the MeetingList presenter calls on its page.
 */
public interface MeetingListView extends BaseFragmentView {
}
