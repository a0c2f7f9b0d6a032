/*
 * Creates a FirestoreInteractor from a deferred network manager, a UserInteractor and a
 * CryptoInteractor. These come, in that order, from providers stored at construction. get()
 * resolves all three and forwards them to AppModule.provideFirestoreInteractor, throwing
 * NullPointerException if the module yields null. The static proxy makes the same call without
 * that check, for callers that already hold the three values.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.firestore.crypto.CryptoInteractor;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

public final class AppModule_ProvideFirestoreInteractorFactory
    implements Factory<FirestoreInteractor> {
  private final AppModule module;

  /**
   * The Single is forwarded as is; subscribing to it, and so obtaining the network manager, is
   * left to the FirestoreInteractor or its users.
   */
  private final Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  private final Provider<UserInteractor> userInteractorProvider;

  private final Provider<CryptoInteractor> cryptoInteractorProvider;

  public AppModule_ProvideFirestoreInteractorFactory(
      AppModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<CryptoInteractor> cryptoInteractorProvider) {
    this.module = module;
    this.carbonNetworkManagerSingleProvider = carbonNetworkManagerSingleProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.cryptoInteractorProvider = cryptoInteractorProvider;
  }

  @Override
  public FirestoreInteractor get() {
    // Each provider is asked exactly once per call, so every get() triggers three fresh
    // resolutions before the module runs.
    return Preconditions.checkNotNull(
        module.provideFirestoreInteractor(
            carbonNetworkManagerSingleProvider.get(),
            userInteractorProvider.get(),
            cryptoInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirestoreInteractor> create(
      AppModule module,
      Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<CryptoInteractor> cryptoInteractorProvider) {
    return new AppModule_ProvideFirestoreInteractorFactory(
        module, carbonNetworkManagerSingleProvider, userInteractorProvider, cryptoInteractorProvider);
  }

  /**
   * Argument order matches provideFirestoreInteractor, and the result is returned even if null.
   */
  public static FirestoreInteractor proxyProvideFirestoreInteractor(
      AppModule instance,
      Single<CarbonNetworkManager> carbonNetworkManagerSingle,
      UserInteractor userInteractor,
      CryptoInteractor cryptoInteractor) {
    return instance.provideFirestoreInteractor(
        carbonNetworkManagerSingle, userInteractor, cryptoInteractor);
  }
}
