/*
 * Builds MeToolbarPresenter objects on request by passing a user interactor and an account
 * interactor to MeModule.provideMeToolbarPresenter, with each interactor fetched from its provider
 * at call time. No presenter is kept here, so every get() call reaches the module again.
 */
package com.zalviren.carbon.dagger.controller.home.me;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.home.pages.me.MeToolbarPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MeModule_ProvideMeToolbarPresenterFactory implements Factory<MeToolbarPresenter> {
  private final MeModule module;

  private final Provider<UserInteractor> userInteractorProvider;

  private final Provider<AccountInteractor> accountInteractorProvider;

  public MeModule_ProvideMeToolbarPresenterFactory(
      MeModule module,
      Provider<UserInteractor> userInteractorProvider,
      Provider<AccountInteractor> accountInteractorProvider) {
    this.module = module;
    this.userInteractorProvider = userInteractorProvider;
    this.accountInteractorProvider = accountInteractorProvider;
  }

  @Override
  public MeToolbarPresenter get() {
    // Java evaluates arguments left to right, so the user interactor is fetched before the account
    // interactor. If the module returns null, checkNotNull throws a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideMeToolbarPresenter(
            userInteractorProvider.get(), accountInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MeToolbarPresenter> create(
      MeModule module,
      Provider<UserInteractor> userInteractorProvider,
      Provider<AccountInteractor> accountInteractorProvider) {
    return new MeModule_ProvideMeToolbarPresenterFactory(
        module, userInteractorProvider, accountInteractorProvider);
  }

  /**
   * Calls the module directly with ready dependencies, bypassing both the providers and the null
   * check that get() applies.
   */
  public static MeToolbarPresenter proxyProvideMeToolbarPresenter(
      MeModule instance,
      UserInteractor userInteractor,
      AccountInteractor accountInteractor) {
    return instance.provideMeToolbarPresenter(userInteractor, accountInteractor);
  }
}
