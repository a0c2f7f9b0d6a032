package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list;

import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class MeetingListPresenterImpl extends BaseFragmentPresenterImpl<MeetingListView> implements MeetingListPresenter {
}
