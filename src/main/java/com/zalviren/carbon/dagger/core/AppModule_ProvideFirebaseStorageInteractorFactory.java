/*
 * Hands out a FirebaseStorageInteractor made by AppModule.provideFirebaseStorageInteractor, which
 * takes no inputs; every get() calls the module again and throws NullPointerException if it
 * returns null.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.firebase.storage.FirebaseStorageInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideFirebaseStorageInteractorFactory
    implements Factory<FirebaseStorageInteractor> {
  private final AppModule module;

  public AppModule_ProvideFirebaseStorageInteractorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirebaseStorageInteractor get() {
    return Preconditions.checkNotNull(
        module.provideFirebaseStorageInteractor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirebaseStorageInteractor> create(AppModule module) {
    return new AppModule_ProvideFirebaseStorageInteractorFactory(module);
  }

  /**
   * Returns the module's result unchecked, so a null reaches the caller here.
   */
  public static FirebaseStorageInteractor proxyProvideFirebaseStorageInteractor(AppModule instance) {
    return instance.provideFirebaseStorageInteractor();
  }
}
