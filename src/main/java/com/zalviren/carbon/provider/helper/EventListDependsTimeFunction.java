package com.zalviren.carbon.provider.helper;

import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * Stateless singleton. It passes the list to EventHelper and returns that same list instance.
 */
public final class EventListDependsTimeFunction implements Function {
    public static final EventListDependsTimeFunction INSTANCE = new EventListDependsTimeFunction();

    private EventListDependsTimeFunction() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        EventHelper._lambda$getEventListDependsTime$0((ArrayList) obj);
        return (ArrayList) obj;
    }
}
