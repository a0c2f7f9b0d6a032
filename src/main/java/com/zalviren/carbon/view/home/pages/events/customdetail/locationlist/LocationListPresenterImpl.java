/*
 * Passes regions through to the view and, for a map request, delegates to MapHelper with a
 * callback that forwards either the found map to the view's openMapDetail or a failure to a retry
 * snackbar.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.locationlist;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.provider.helper.MapHelper;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * The given locations; a location's map is found as global search finds it. Built by its module
 * with the interactors the page works with.
 */
public class LocationListPresenterImpl extends BaseListFragmentPresenterImpl<Region, LocationListView> implements LocationListPresenter {

    private final EventInteractor eventInteractor;

    public LocationListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void executeRegionList(List<Region> regionList) {
        // Copies the list so the view gets its own list instance; the argument must not be null,
        // which the fragment keeps because its Builder replaces null with an empty list.
        view.fillItemList(new ArrayList<>(regionList));
    }

    @Override
    public void fetchMapDetail(long eventId, Region region) {
        // try-with-resources closes the default Realm instance once MapHelper.fetchMapDetail
        // returns.
        try (Realm realm = Realm.getDefaultInstance()) {
            MapHelper.fetchMapDetail(realm, eventId, region, new MapHelper.MapHelperCallback() {
                @Override
                public void openMapDetail(long componentId, Region region, Map map, long eventId, String timezone) {
                    view.openMapDetail(componentId, region, map, eventId, timezone);
                }

                @Override
                public void onError() {
                    view.showSnackbarError(R.string.please_try_again);
                }
            });
        }
    }
}
