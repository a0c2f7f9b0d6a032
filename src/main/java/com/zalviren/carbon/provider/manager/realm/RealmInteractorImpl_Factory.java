/*
 * Dagger factory that builds a RealmInteractorImpl from the Context its provider returns; each
 * get() call builds a new instance.
 */
package com.zalviren.carbon.provider.manager.realm;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealmInteractorImpl_Factory implements Factory<RealmInteractorImpl> {
  private final Provider<Context> contextProvider;

  public RealmInteractorImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RealmInteractorImpl get() {
    return new RealmInteractorImpl(contextProvider.get());
  }

  public static Factory<RealmInteractorImpl> create(Provider<Context> contextProvider) {
    return new RealmInteractorImpl_Factory(contextProvider);
  }
}
