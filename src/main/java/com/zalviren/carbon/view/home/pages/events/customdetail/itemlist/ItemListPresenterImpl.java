package com.zalviren.carbon.view.home.pages.events.customdetail.itemlist;

import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.realm.Realm;

import java.util.List;

/**
 * The stored items with the given ids, in the order of the ids. Built by its module with the
 * interactors the page works with.
 */
public class ItemListPresenterImpl extends BaseListFragmentPresenterImpl<Item, ItemListView> implements ItemListPresenter {

    private final EventInteractor eventInteractor;
    private final ItemInteractor itemInteractor;

    public ItemListPresenterImpl(EventInteractor eventInteractor, ItemInteractor itemInteractor) {
        this.eventInteractor = eventInteractor;
        this.itemInteractor = itemInteractor;
    }

    @Override
    public void executeItemList(List<Long> itemIds) {
        try (Realm realm = Realm.getDefaultInstance()) {
            view.fillItemList(RealmInteractorImpl.getAndCopyListFromRealmByIds(realm, Item.class, itemIds));
        }
    }
}
