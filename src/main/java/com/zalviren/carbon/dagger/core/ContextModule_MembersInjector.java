/*
 * Calls ContextModule's provideContext and then provideCarbonApp on a given module instance,
 * either both through injectMembers or one at a time through the static helpers; injectMembers
 * throws NullPointerException on a null instance before calling either.
 */
package com.zalviren.carbon.dagger.core;

import dagger.MembersInjector;

public final class ContextModule_MembersInjector implements MembersInjector<ContextModule> {
  @Override
  public void injectMembers(ContextModule instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.provideContext();
    instance.provideCarbonApp();
  }

  public static MembersInjector<ContextModule> create() {
    return new ContextModule_MembersInjector();
  }

  public static void injectProvideContext(ContextModule instance) {
    instance.provideContext();
  }

  public static void injectProvideCarbonApp(ContextModule instance) {
    instance.provideCarbonApp();
  }
}
