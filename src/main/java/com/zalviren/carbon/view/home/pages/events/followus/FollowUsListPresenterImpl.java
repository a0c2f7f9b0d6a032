package com.zalviren.carbon.view.home.pages.events.followus;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class FollowUsListPresenterImpl extends BaseFragmentPresenterImpl<FollowUsListView> implements FollowUsListPresenter {

    private final EventInteractor eventInteractor;

    public FollowUsListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }
}
