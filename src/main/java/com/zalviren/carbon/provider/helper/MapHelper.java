package com.zalviren.carbon.provider.helper;

import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.MapRegion;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.drarerex.frame.provider.helper.Logger;

import io.realm.Realm;

public class MapHelper {
    private static final String TAG = "MapHelper";

    public interface MapHelperCallback {
        /**
         * The map to open for the region: its component, the region, the map, the event and the
         * event's time zone.
         */
        void openMapDetail(long componentId, Region region, Map map, long eventId, String timezone);

        void onError();
    }

    /**
     * Finds the first stored map the region is drawn on and hands it to the callback; onError when
     * there is none.
     */
    public static void fetchMapDetail(Realm realm, long eventId, Region region, MapHelperCallback callback) {
        try {
            if (region != null && region.getMapRegions() != null) {
                for (MapRegion mapRegion : region.getMapRegions()) {
                    Map map = RealmInteractorImpl.getAndCopyFromRealmById(realm, Map.class, mapRegion.getMapId());
                    if (map != null) {
                        callback.openMapDetail(map.getComponentId(), region, map, eventId, EventHelper.getEventTimezone(eventId));
                        return;
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "fetchMapDetail: ", e);
        }
        callback.onError();
    }
}
