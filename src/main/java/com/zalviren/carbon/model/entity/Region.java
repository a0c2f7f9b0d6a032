/*
 * Stores a place as a Realm object keyed by id, and returns the region type when listed in global
 * search. Its map placements are a list of MapRegion rows holding bare map ids; getMapList turns
 * them into Map objects by looking each id up. getSessionList and getItemList go the other way,
 * querying Session and Item for links back to this region's id. Each of the three opens the
 * default Realm, copies its results out and closes it, so the returned lists stay usable
 * afterwards and need no Realm from the caller.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import com.zalviren.carbon.model.base.GlobalSearchItem;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import java.util.ArrayList;
import java.util.List;

/**
 * A place of an event (room, hall...), on one or more maps through its map regions. Found by
 * global search as item type 6.
 */
@RealmClass
public class Region implements RealmModel, GlobalSearchItem {
    @PrimaryKey
    private long id;
    @Index
    @SerializedName("component_id")
    private long componentId;
    private String name;
    private String overview;
    @SerializedName("map_regions")
    private RealmList<MapRegion> mapRegions = new RealmList<>();

    public Region() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getComponentId() {
        return componentId;
    }

    public void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public RealmList<MapRegion> getMapRegions() {
        return mapRegions;
    }

    public void setMapRegions(RealmList<MapRegion> mapRegions) {
        this.mapRegions = mapRegions;
    }

    @Override
    public int getSearchItemType() {
        return GlobalSearchItem.TYPE_REGION;
    }

    /**
     * Detached copies of the stored maps this region is drawn on.
     */
    public List<Map> getMapList() {
        List<Map> maps = new ArrayList<>();
        // A null or empty list returns the fresh empty list without opening a Realm.
        if (mapRegions == null || mapRegions.isEmpty()) {
            return maps;
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            for (MapRegion mapRegion : mapRegions) {
                // Each id is looked up on its own; an id with no stored map gives null and is
                // skipped.
                Map map = realm.where(Map.class).equalTo("id", mapRegion.getMapId()).findFirst();
                // Removes repeats through Map.equals, i.e. by id: placements on maps 5, 5 and 7
                // give two maps, 5 then 7, in first-seen order.
                if (map != null && !maps.contains(map)) {
                    // copyFromRealm detaches the map, because managed objects stop working once
                    // the try block closes the Realm.
                    maps.add(realm.copyFromRealm(map));
                }
            }
        }
        return maps;
    }

    /**
     * Detached copies of the stored sessions held in this region.
     */
    public List<Session> getSessionList() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Matches sessions whose region link has this id, ordered by startTime ascending.
            return realm.copyFromRealm(realm.where(Session.class).equalTo("region.id", id).sort("startTime").findAll());
        }
    }

    /**
     * Detached copies of the stored items placed in this region.
     */
    public List<Item> getItemList() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // regions.id matches an item when any of its linked regions has this id; results are
            // ordered by orderValue ascending.
            return realm.copyFromRealm(realm.where(Item.class).equalTo("regions.id", id).sort("orderValue").findAll());
        }
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Region && ((Region) o).id == id);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
