/*
 * Supplies the past-events page's selection to BaseEventListPresenterImpl, which does the loading,
 * Realm handling and delivery to the view.
 */
package com.zalviren.carbon.view.home.pages.events.list.past;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.list.base.BaseEventListPresenterImpl;

import io.reactivex.Single;

import java.util.ArrayList;

/**
 * The user's past events, the latest first.
 */
public class PastEventListPresenterImpl extends BaseEventListPresenterImpl<PastEventListView> implements PastEventListPresenter {

    public PastEventListPresenterImpl(EventInteractor eventInteractor) {
        super(eventInteractor);
    }

    @Override
    protected Single<ArrayList<Event>> selectEvents(ArrayList<Event> events) {
        // The filter runs first and its result feeds the ordering; both helpers get true, whereas
        // the upcoming presenter passes false to the filter and uses the one-argument ordering.
        return EventHelper.getEventListDependsTime(true, events).flatMap(past -> EventHelper.orderEventList(past, true));
    }
}
