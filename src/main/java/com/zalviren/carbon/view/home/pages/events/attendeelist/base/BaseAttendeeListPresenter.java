/*
 * Presenter contract for attendee lists, adding to the list presenter a load keyed by event
 * component id.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.base;

import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

public interface BaseAttendeeListPresenter<T, V extends BaseAttendeeListView<T>> extends BaseListFragmentPresenter<T, V> {

    /**
     * Loads the attendees of the component.
     */
    void executeAttendeeList(long componentId);
}
