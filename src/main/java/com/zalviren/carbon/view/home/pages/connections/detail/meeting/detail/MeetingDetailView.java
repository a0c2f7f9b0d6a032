package com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the MeetingDetail presenter calls on its page.
 */
public interface MeetingDetailView extends BaseFragmentView {
}
