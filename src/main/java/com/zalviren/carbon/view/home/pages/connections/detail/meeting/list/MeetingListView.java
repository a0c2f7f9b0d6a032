package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list;

import com.zalviren.carbon.model.entity.Meeting;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * What the MeetingList presenter calls on its page.
 */
public interface MeetingListView extends BaseListFragmentView<Meeting> {
}
