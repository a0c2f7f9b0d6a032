package com.zalviren.carbon.provider.helper;

import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * Forwards the descending flag to EventHelper, which works on the list, and returns the same list
 * instance.
 */
public final class EventListOrderFunction implements Function {
    private final boolean timeDescending;

    public EventListOrderFunction(boolean timeDescending) {
        this.timeDescending = timeDescending;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        EventHelper._lambda$orderEventList$3(this.timeDescending, (ArrayList) obj);
        return (ArrayList) obj;
    }
}
