package com.zalviren.carbon.view.home.pages.events.customdetail;

import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class CustomDetailPresenterImpl extends BaseToolbarFragmentPresenterImpl<CustomDetailView> implements CustomDetailPresenter {

    private final ItemInteractor itemInteractor;

    public CustomDetailPresenterImpl(ItemInteractor itemInteractor) {
        this.itemInteractor = itemInteractor;
    }
}
