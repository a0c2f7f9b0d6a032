package com.zalviren.carbon.model.entity.realtime;

import com.google.gson.annotations.SerializedName;
import io.reactivex.Completable;

/**
 * A queued realtime change of one class, with the work that applies it to that one object
 * (type 3) or reloads every object of the kind (type 4). Holders sort oldest change first.
 */
public class UpdateHolder implements Comparable<UpdateHolder> {
    @SerializedName("object_class")
    private Class<?> objectClass;
    @SerializedName("real_time")
    private RealTime realTime;
    private int type;
    @SerializedName("completable_single")
    private Completable completableSingle;
    @SerializedName("completable_all")
    private Completable completableAll;

    public Class<?> getObjectClass() {
        return objectClass;
    }

    public RealTime getRealTime() {
        return realTime;
    }

    public int getType() {
        return type;
    }

    public Completable getCompletableSingle() {
        return completableSingle;
    }

    public Completable getCompletableAll() {
        return completableAll;
    }

    public UpdateHolder(Class<?> objectClass, RealTime realTime, int type, Completable completableSingle, Completable completableAll) {
        this.objectClass = objectClass;
        this.realTime = realTime;
        this.type = type;
        this.completableSingle = completableSingle;
        this.completableAll = completableAll;
    }

    @Override
    public int compareTo(UpdateHolder other) {
        long mine = realTime != null ? realTime.getLastUpdatedAt() : Long.MAX_VALUE;
        long theirs = other.realTime != null ? other.realTime.getLastUpdatedAt() : Long.MAX_VALUE;
        return Long.compare(mine, theirs);
    }
}
