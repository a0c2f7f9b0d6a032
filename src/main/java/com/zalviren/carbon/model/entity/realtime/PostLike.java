package com.zalviren.carbon.model.entity.realtime;


/**
 * A like on a wall post changed.
 */
public class PostLike extends RealTime {

    public PostLike() {
    }
}
