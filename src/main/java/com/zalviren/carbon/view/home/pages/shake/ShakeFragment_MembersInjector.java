/*
 * Sets the shake tab page's two injected fields, presenter and frameActivityManager, from their
 * providers. injectMembers rejects a null page and then sets both fields, presenter first. The two
 * static methods each set one field on a page, with no null check.
 */
package com.zalviren.carbon.view.home.pages.shake;

import com.drarerex.frame.provider.manager.FrameActivityManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShakeFragment_MembersInjector implements MembersInjector<ShakeFragment> {
  /**
   * Read on every injection and never cached here.
   */
  private final Provider<ShakePresenter> presenterProvider;

  private final Provider<FrameActivityManager> frameActivityManagerProvider;

  public ShakeFragment_MembersInjector(
      Provider<ShakePresenter> presenterProvider,
      Provider<FrameActivityManager> frameActivityManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.frameActivityManagerProvider = frameActivityManagerProvider;
  }

  public static MembersInjector<ShakeFragment> create(
      Provider<ShakePresenter> presenterProvider,
      Provider<FrameActivityManager> frameActivityManagerProvider) {
    return new ShakeFragment_MembersInjector(presenterProvider, frameActivityManagerProvider);
  }

  @Override
  public void injectMembers(ShakeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get may give a fresh object or a shared one, depending on how the provider is scoped.
    instance.presenter = presenterProvider.get();
    instance.frameActivityManager = frameActivityManagerProvider.get();
  }

  public static void injectPresenter(
      ShakeFragment instance, Provider<ShakePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectFrameActivityManager(
      ShakeFragment instance, Provider<FrameActivityManager> frameActivityManagerProvider) {
    instance.frameActivityManager = frameActivityManagerProvider.get();
  }
}
