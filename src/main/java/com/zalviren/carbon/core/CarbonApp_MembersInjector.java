/*
 * Fills the seven @Inject fields of a CarbonApp from Providers supplied at construction. create is
 * the factory entry point, and injectMembers pulls one value from each Provider and assigns it
 * straight to the protected field, which works because this class sits in the same package. The
 * static inject methods each set a single field from a given Provider, so one dependency can be
 * reassigned without touching the others.
 */
package com.zalviren.carbon.core;

import android.content.Context;

import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.google.gson.Gson;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarbonApp_MembersInjector implements MembersInjector<CarbonApp> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<RealmInteractor> realmInteractorProvider;

  private final Provider<FrameActivityManager> frameActivityManagerProvider;

  private final Provider<DialogManager> dialogManagerProvider;

  /**
   * Named like the type it provides rather than with a Provider suffix, unlike the other six
   * fields.
   */
  private final Provider<OpenUriProvider> openUriProvider;

  private final Provider<CarbonReviewManager> carbonReviewManagerProvider;

  public CarbonApp_MembersInjector(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<RealmInteractor> realmInteractorProvider,
      Provider<FrameActivityManager> frameActivityManagerProvider,
      Provider<DialogManager> dialogManagerProvider,
      Provider<OpenUriProvider> openUriProvider, Provider<CarbonReviewManager> carbonReviewManagerProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.realmInteractorProvider = realmInteractorProvider;
    this.frameActivityManagerProvider = frameActivityManagerProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.openUriProvider = openUriProvider;
    this.carbonReviewManagerProvider = carbonReviewManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the Providers in the same order the
   * fields are assigned.
   */
  public static MembersInjector<CarbonApp> create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<RealmInteractor> realmInteractorProvider,
      Provider<FrameActivityManager> frameActivityManagerProvider,
      Provider<DialogManager> dialogManagerProvider,
      Provider<OpenUriProvider> openUriProvider, Provider<CarbonReviewManager> carbonReviewManagerProvider) {
    return new CarbonApp_MembersInjector(contextProvider, gsonProvider, realmInteractorProvider, frameActivityManagerProvider, dialogManagerProvider, openUriProvider, carbonReviewManagerProvider);
  }

  @Override
  public void injectMembers(CarbonApp instance) {
    // A null target fails at once, before any Provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each Provider.get call happens once per injection, so a Provider that yields new objects
    // gives each injected app its own instance.
    instance.context = contextProvider.get();
    instance.gson = gsonProvider.get();
    instance.realmInteractor = realmInteractorProvider.get();
    instance.frameActivityManager = frameActivityManagerProvider.get();
    instance.dialogManager = dialogManagerProvider.get();
    instance.openUriProvider = openUriProvider.get();
    instance.carbonReviewManager = carbonReviewManagerProvider.get();
  }

  /**
   * Unlike injectMembers, these single-field setters do no null check, so a null instance throws
   * on the field access.
   */
  public static void injectContext(CarbonApp instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }

  public static void injectGson(CarbonApp instance, Provider<Gson> gsonProvider) {
    instance.gson = gsonProvider.get();
  }

  public static void injectRealmInteractor(CarbonApp instance,
      Provider<RealmInteractor> realmInteractorProvider) {
    instance.realmInteractor = realmInteractorProvider.get();
  }

  public static void injectFrameActivityManager(CarbonApp instance,
      Provider<FrameActivityManager> frameActivityManagerProvider) {
    instance.frameActivityManager = frameActivityManagerProvider.get();
  }

  public static void injectDialogManager(CarbonApp instance,
      Provider<DialogManager> dialogManagerProvider) {
    instance.dialogManager = dialogManagerProvider.get();
  }

  public static void injectOpenUriProvider(CarbonApp instance,
      Provider<OpenUriProvider> openUriProvider) {
    instance.openUriProvider = openUriProvider.get();
  }

  public static void injectCarbonReviewManager(CarbonApp instance,
      Provider<CarbonReviewManager> carbonReviewManagerProvider) {
    instance.carbonReviewManager = carbonReviewManagerProvider.get();
  }
}
