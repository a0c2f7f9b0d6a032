/*
 * Supplies the rating page presenter from the session and item interactors and the review manager.
 * RatingDetailSubComponent injects it into RatingDetailFragment.
 */
package com.zalviren.carbon.dagger.controller.home.rating;

import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.rating.RatingDetailFragmentPresenter;
import com.zalviren.carbon.view.rating.RatingDetailFragmentPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Binding of the rating page. None of them is scoped, so every injection gets a new presenter.
 */
@Module
public class RatingModule {

    /**
     * Shares CarbonReviewManager with the settings presenter; both get whatever instance the
     * parent graph binds.
     */
    @Provides
    RatingDetailFragmentPresenter provideRatingDetailFragmentPresenter(SessionInteractor sessionInteractor,
                                                                       ItemInteractor itemInteractor,
                                                                       CarbonReviewManager carbonReviewManager) {
        // A null return would fail injection, since the method is not marked @Nullable.
        return new RatingDetailFragmentPresenterImpl(sessionInteractor, itemInteractor, carbonReviewManager);
    }

}
