/*
 * Sets the components fragment's injected presenter from its provider, calling get() once per
 * injection. injectMembers refuses a null fragment; the static injectPresenter skips that check.
 */
package com.zalviren.carbon.view.home.pages.events.components;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComponentsFragment_MembersInjector implements MembersInjector<ComponentsFragment> {
  private final Provider<ComponentsPresenter> presenterProvider;

  public ComponentsFragment_MembersInjector(
      Provider<ComponentsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ComponentsFragment> create(
      Provider<ComponentsPresenter> presenterProvider) {
    return new ComponentsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ComponentsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is the fragment's only injected field, so this single write is the whole
    // injection.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ComponentsFragment instance, Provider<ComponentsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
