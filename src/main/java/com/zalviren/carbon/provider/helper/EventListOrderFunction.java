package com.zalviren.carbon.provider.helper;

import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * Forwards the descending flag to EventHelper.orderEventList and returns the sorted copy of the
 * list.
 */
public final class EventListOrderFunction implements Function {
    private final boolean timeDescending;

    public EventListOrderFunction(boolean timeDescending) {
        this.timeDescending = timeDescending;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return EventHelper.orderEventList((ArrayList) obj, this.timeDescending).blockingGet();
    }
}
