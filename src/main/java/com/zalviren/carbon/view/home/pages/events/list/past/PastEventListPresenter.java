package com.zalviren.carbon.view.home.pages.events.list.past;

import com.zalviren.carbon.model.entity.Event;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the PastEventListFragment page.
 */
public interface PastEventListPresenter extends BaseListFragmentPresenter<Event, PastEventListView> {

    void executeEventList();

    void openEvent(Event event);
}
