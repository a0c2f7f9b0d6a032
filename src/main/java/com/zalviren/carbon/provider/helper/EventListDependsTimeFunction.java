package com.zalviren.carbon.provider.helper;

import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * Stateless singleton. Like the identity step of EventHelper.getEventListDependsTime, it returns the
 * same list instance.
 */
public final class EventListDependsTimeFunction implements Function {
    public static final EventListDependsTimeFunction INSTANCE = new EventListDependsTimeFunction();

    private EventListDependsTimeFunction() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return (ArrayList) obj;
    }
}
