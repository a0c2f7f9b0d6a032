package com.zalviren.carbon.view.home.pages.events.list.upcoming;

import com.zalviren.carbon.model.entity.Event;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the UpcomingEventListFragment page.
 */
public interface UpcomingEventListPresenter extends BaseListFragmentPresenter<Event, UpcomingEventListView> {

    void executeEventList();

    void openEvent(Event event);
}
