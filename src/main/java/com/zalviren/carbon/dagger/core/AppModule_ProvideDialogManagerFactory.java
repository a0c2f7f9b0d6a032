/*
 * Produces a DialogManager by passing a FrameActivityManager and a CarbonReviewManager, in that
 * order, to AppModule.provideDialogManager. Both providers are fixed at construction and asked
 * again on each get(). The factory holds no result, so whether callers share one DialogManager
 * depends on those providers and on how this factory is used.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameActivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDialogManagerFactory implements Factory<DialogManager> {
  private final AppModule module;

  private final Provider<FrameActivityManager> frameActivityManagerProvider;

  private final Provider<CarbonReviewManager> carbonReviewManagerProvider;

  public AppModule_ProvideDialogManagerFactory(
      AppModule module,
      Provider<FrameActivityManager> frameActivityManagerProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider) {
    this.module = module;
    this.frameActivityManagerProvider = frameActivityManagerProvider;
    this.carbonReviewManagerProvider = carbonReviewManagerProvider;
  }

  @Override
  public DialogManager get() {
    // A null from the module fails here with NullPointerException rather than reaching the place
    // that asked for the DialogManager.
    return Preconditions.checkNotNull(
        module.provideDialogManager(
            frameActivityManagerProvider.get(), carbonReviewManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory on every call; nothing is shared between factories made this way.
   */
  public static Factory<DialogManager> create(
      AppModule module,
      Provider<FrameActivityManager> frameActivityManagerProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider) {
    return new AppModule_ProvideDialogManagerFactory(
        module, frameActivityManagerProvider, carbonReviewManagerProvider);
  }

  /**
   * Takes dependencies that are already resolved and skips the null check that get() applies.
   */
  public static DialogManager proxyProvideDialogManager(
      AppModule instance,
      FrameActivityManager frameActivityManager,
      CarbonReviewManager carbonReviewManager) {
    return instance.provideDialogManager(frameActivityManager, carbonReviewManager);
  }
}
