package com.zalviren.carbon.model.entity.realtime;


/**
 * Someone joined or left a session.
 */
public class SessionJoin extends RealTime {

    public SessionJoin() {
    }
}
