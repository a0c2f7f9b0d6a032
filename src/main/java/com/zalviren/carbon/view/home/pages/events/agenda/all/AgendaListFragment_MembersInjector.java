/*
 * Sets AgendaListFragment's one injected field, presenter, from a Dagger provider. injectMembers
 * rejects a null fragment with NullPointerException before asking the provider. injectPresenter
 * sets the field without that check, and create only wraps the provider.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.all;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgendaListFragment_MembersInjector implements MembersInjector<AgendaListFragment> {
  private final Provider<AgendaListPresenter> presenterProvider;

  public AgendaListFragment_MembersInjector(
      Provider<AgendaListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AgendaListFragment> create(
      Provider<AgendaListPresenter> presenterProvider) {
    return new AgendaListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AgendaListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      AgendaListFragment instance, Provider<AgendaListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
