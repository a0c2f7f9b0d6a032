package com.zalviren.carbon.view.home.pages.events.search.result;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.list.base.BaseEventListPresenterImpl;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Built by its module with the interactors the page works with. Of the user's events, those whose
 * name or place (the location's name or address) contains the query, past or upcoming as the
 * events tab splits them and in its order.
 */
public class SearchResultPresenterImpl extends BaseEventListPresenterImpl<SearchResultView> implements SearchResultPresenter {

    private final boolean isPast;
    private String query = "";

    public SearchResultPresenterImpl(EventInteractor eventInteractor, boolean isPast) {
        super(eventInteractor);
        this.isPast = isPast;
    }

    @Override
    public void search(String query) {
        this.query = query;
        executeEventList();
    }

    @Override
    protected Single<ArrayList<Event>> selectEvents(ArrayList<Event> events) {
        ArrayList<Event> found = new ArrayList<>();
        if (TextUtilsFrame.isNotEmpty(query)) {
            String predicateQuery = query.toLowerCase(Locale.US);
            for (Event event : events) {
                EventLocation location = event.getEventLocation();
                if (TextUtilsFrame.safeContains(event.getName(), predicateQuery) || location != null
                        && (TextUtilsFrame.safeContains(location.getName(), predicateQuery)
                        || TextUtilsFrame.safeContains(location.getAddress(), predicateQuery))) {
                    found.add(event);
                }
            }
        }
        return EventHelper.getEventListDependsTime(isPast, found).flatMap(selected -> EventHelper.orderEventList(selected, isPast));
    }
}
