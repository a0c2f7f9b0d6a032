package com.zalviren.carbon.view.home.pages.me;

import com.zalviren.carbon.model.event.OpenEditModeInMePageEvent;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;
import com.google.common.eventbus.Subscribe;

/**
 * Built by its module with the interactors the page works with.
 */
public class MeToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<MeToolbarView> implements MeToolbarPresenter {

    private final UserInteractor userInteractor;
    private final AccountInteractor accountInteractor;

    public MeToolbarPresenterImpl(UserInteractor userInteractor, AccountInteractor accountInteractor) {
        this.userInteractor = userInteractor;
        this.accountInteractor = accountInteractor;
    }

    @Subscribe
    protected void handleOpenEditModeInMePageEvent(OpenEditModeInMePageEvent openEditModeInMePageEvent) {
        view.openEditMode();
    }
}
