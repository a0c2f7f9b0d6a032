package com.zalviren.carbon.dagger.controller.home.me;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.home.pages.me.MeToolbarPresenter;
import com.zalviren.carbon.view.home.pages.me.MeToolbarPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Binding of the Me page. None of them is scoped, so every injection gets a new presenter.
 */
@Module
public class MeModule {

    @Provides
    MeToolbarPresenter provideMeToolbarPresenter(UserInteractor userInteractor,
                                                 AccountInteractor accountInteractor) {
        return new MeToolbarPresenterImpl(userInteractor, accountInteractor);
    }

}
