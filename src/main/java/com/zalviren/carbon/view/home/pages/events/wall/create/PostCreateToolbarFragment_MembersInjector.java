/*
 * Dagger members injector for PostCreateToolbarFragment: it fills the fragment's presenter field
 * from a provider, either through an injector instance or through the static injectPresenter
 * helper.
 */
package com.zalviren.carbon.view.home.pages.events.wall.create;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostCreateToolbarFragment_MembersInjector implements MembersInjector<PostCreateToolbarFragment> {
  /**
   * Asked for a presenter on each injection; whether the same one comes back depends on how the
   * provider is bound.
   */
  private final Provider<PostCreateToolbarPresenter> presenterProvider;

  public PostCreateToolbarFragment_MembersInjector(
      Provider<PostCreateToolbarPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PostCreateToolbarFragment> create(
      Provider<PostCreateToolbarPresenter> presenterProvider) {
    return new PostCreateToolbarFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PostCreateToolbarFragment instance) {
    // A null fragment fails with a NullPointerException before any field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form of the same assignment, without the null check.
   */
  public static void injectPresenter(
      PostCreateToolbarFragment instance, Provider<PostCreateToolbarPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
