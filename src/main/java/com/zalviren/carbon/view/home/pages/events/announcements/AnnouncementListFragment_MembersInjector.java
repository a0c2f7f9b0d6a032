/*
 * Dagger members injector that sets AnnouncementListFragment's presenter and URI provider fields
 * from two providers. They are set together in injectMembers or one at a time in the static inject
 * methods.
 */
package com.zalviren.carbon.view.home.pages.events.announcements;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnouncementListFragment_MembersInjector implements MembersInjector<AnnouncementListFragment> {
  private final Provider<AnnouncementListPresenter> presenterProvider;

  /**
   * A Provider of OpenUriProvider; each injection calls get() on it once.
   */
  private final Provider<OpenUriProvider> openUriProvider;

  public AnnouncementListFragment_MembersInjector(
      Provider<AnnouncementListPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider) {
    this.presenterProvider = presenterProvider;
    this.openUriProvider = openUriProvider;
  }

  public static MembersInjector<AnnouncementListFragment> create(
      Provider<AnnouncementListPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider) {
    return new AnnouncementListFragment_MembersInjector(presenterProvider, openUriProvider);
  }

  @Override
  public void injectMembers(AnnouncementListFragment instance) {
    // A null fragment fails here, before either provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is set before the URI provider, and both values come from a fresh get() on
    // each injection.
    instance.presenter = presenterProvider.get();
    instance.openUriProvider = openUriProvider.get();
  }

  public static void injectPresenter(
      AnnouncementListFragment instance, Provider<AnnouncementListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectOpenUriProvider(
      AnnouncementListFragment instance, Provider<OpenUriProvider> openUriProvider) {
    instance.openUriProvider = openUriProvider.get();
  }
}
