package com.zalviren.carbon.view.home.pages.connections.detail.eventlist;

import com.zalviren.carbon.model.entity.Event;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the TogetherEventListFragment page.
 */
public interface TogetherEventListPresenter extends BaseListFragmentPresenter<Event, TogetherEventListView> {

    void fetchEventList(long userId);

    void openEvent(Event event);
}
