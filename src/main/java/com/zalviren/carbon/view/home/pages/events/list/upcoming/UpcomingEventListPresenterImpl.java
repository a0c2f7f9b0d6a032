/*
 * Supplies the upcoming page's selection to BaseEventListPresenterImpl, which does the loading,
 * Realm handling and delivery to the view.
 */
package com.zalviren.carbon.view.home.pages.events.list.upcoming;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.list.base.BaseEventListPresenterImpl;

import io.reactivex.Single;

import java.util.ArrayList;

/**
 * The user's upcoming and running events, the earliest first.
 */
public class UpcomingEventListPresenterImpl extends BaseEventListPresenterImpl<UpcomingEventListView> implements UpcomingEventListPresenter {

    public UpcomingEventListPresenterImpl(EventInteractor eventInteractor) {
        super(eventInteractor);
    }

    @Override
    protected Single<ArrayList<Event>> selectEvents(ArrayList<Event> events) {
        // The filter gets false, where the past presenter passes true, and its result goes to the
        // one-argument orderEventList.
        return EventHelper.getEventListDependsTime(false, events).flatMap(EventHelper::orderEventList);
    }
}
