/*
 * Dagger members injector for CommentListFragment: it fills the fragment's presenter field from a
 * provider, either through an injector instance or through the static injectPresenter helper.
 */
package com.zalviren.carbon.view.home.pages.events.wall.comment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentListFragment_MembersInjector implements MembersInjector<CommentListFragment> {
  /**
   * Asked for a presenter on every injection; whether each call returns a new or a shared
   * presenter depends on how the provider is bound.
   */
  private final Provider<CommentListPresenter> presenterProvider;

  public CommentListFragment_MembersInjector(
      Provider<CommentListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CommentListFragment> create(
      Provider<CommentListPresenter> presenterProvider) {
    return new CommentListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CommentListFragment instance) {
    // A null fragment fails at once with a NullPointerException, so nothing is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form of the same assignment, with no null check on the fragment.
   */
  public static void injectPresenter(
      CommentListFragment instance, Provider<CommentListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
