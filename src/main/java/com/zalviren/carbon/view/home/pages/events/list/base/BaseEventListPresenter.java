package com.zalviren.carbon.view.home.pages.events.list.base;

import com.zalviren.carbon.model.entity.Event;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of an event list page of the events tab.
 */
public interface BaseEventListPresenter<V extends BaseEventListView> extends BaseListFragmentPresenter<Event, V> {

    void executeEventList();

    void openEvent(Event event);
}
