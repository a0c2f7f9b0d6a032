package com.zalviren.carbon.view.home.pages.events.attendeelist.base;

import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * A list of attendees.
 */
public interface BaseAttendeeListView<T> extends BaseListFragmentView<T> {
}
