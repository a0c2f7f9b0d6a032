/*
 * Produces RatingDetailFragmentPresenter objects by passing a session interactor, an item
 * interactor and a review manager to RatingModule.provideRatingDetailFragmentPresenter, each
 * fetched from its provider on demand. The module and providers are fixed at construction, and
 * every get() call fetches the three dependencies and calls the module again.
 */
package com.zalviren.carbon.dagger.controller.home.rating;

import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.rating.RatingDetailFragmentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RatingModule_ProvideRatingDetailFragmentPresenterFactory implements Factory<RatingDetailFragmentPresenter> {
  private final RatingModule module;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  private final Provider<ItemInteractor> itemInteractorProvider;

  private final Provider<CarbonReviewManager> reviewManagerProvider;

  public RatingModule_ProvideRatingDetailFragmentPresenterFactory(
      RatingModule module,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<ItemInteractor> itemInteractorProvider,
      Provider<CarbonReviewManager> reviewManagerProvider) {
    this.module = module;
    this.sessionInteractorProvider = sessionInteractorProvider;
    this.itemInteractorProvider = itemInteractorProvider;
    this.reviewManagerProvider = reviewManagerProvider;
  }

  @Override
  public RatingDetailFragmentPresenter get() {
    // Dependencies are requested in argument order, session interactor first. If the module
    // returns null, checkNotNull throws a NullPointerException with the message below rather than
    // handing null to the caller.
    return Preconditions.checkNotNull(
        module.provideRatingDetailFragmentPresenter(
            sessionInteractorProvider.get(),
            itemInteractorProvider.get(),
            reviewManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RatingDetailFragmentPresenter> create(
      RatingModule module,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<ItemInteractor> itemInteractorProvider,
      Provider<CarbonReviewManager> reviewManagerProvider) {
    // Gives the same result as the constructor, offered as a static factory method.
    return new RatingModule_ProvideRatingDetailFragmentPresenterFactory(module, sessionInteractorProvider, itemInteractorProvider, reviewManagerProvider);
  }

  public static RatingDetailFragmentPresenter proxyProvideRatingDetailFragmentPresenter(
      RatingModule instance,
      SessionInteractor sessionInteractor,
      ItemInteractor itemInteractor,
      CarbonReviewManager reviewManager) {
    // Calls the module directly with prepared dependencies; no provider is touched and the result
    // is not null-checked.
    return instance.provideRatingDetailFragmentPresenter(sessionInteractor, itemInteractor, reviewManager);
  }
}
