package com.zalviren.carbon.model.entity.realtime;


/**
 * A session rating changed.
 */
public class SessionRating extends RealTime {

    public SessionRating() {
    }
}
