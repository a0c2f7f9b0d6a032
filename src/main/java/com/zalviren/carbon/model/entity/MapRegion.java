/*
 * Links one region to one map by bare ids, as a Realm object with its own key; Region holds a list
 * of these and Region.getMapList looks each mapId up in the Map table.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * Where a region is drawn on a map.
 */
@RealmClass
public class MapRegion implements RealmModel {
    @PrimaryKey
    private long id;
    /**
     * A plain id, not a link, so the map may not be stored; Region.getMapList then skips it.
     */
    @SerializedName("map_id")
    private long mapId;
    @SerializedName("region_id")
    private long regionId;

    public MapRegion() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMapId() {
        return mapId;
    }

    public void setMapId(long mapId) {
        this.mapId = mapId;
    }

    public long getRegionId() {
        return regionId;
    }

    public void setRegionId(long regionId) {
        this.regionId = regionId;
    }
}
