/*
 * Answers executeMapList by reading the maps and the region from the default Realm and passing
 * both to the view in a single showMapList call.
 */
package com.zalviren.carbon.view.home.pages.events.map;

import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.realm.Realm;

/**
 * The maps of one component as stored with the event, and the region the user came for, if any.
 */
public class MapToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<MapToolbarView> implements MapToolbarPresenter {

    private final EventInteractor eventInteractor;

    public MapToolbarPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void executeMapList(long componentId, long regionId) {
        // The Realm closes when the try block ends, so the view is called inside the block. The
        // maps are every Map row whose componentId equals the given id, in the order the query
        // returns them. The region is the row looked up by regionId and may be null.
        try (Realm realm = Realm.getDefaultInstance()) {
            view.showMapList(RealmInteractorImpl.copyArrayListProperties(realm, realm.where(Map.class)
                            .equalTo("componentId", componentId)
                            .findAll()),
                    RealmInteractorImpl.getAndCopyFromRealmById(realm, Region.class, regionId));
        }
    }
}
