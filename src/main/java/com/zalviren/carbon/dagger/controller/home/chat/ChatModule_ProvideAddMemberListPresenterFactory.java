/*
 * Supplies an AddMemberListPresenter to Dagger by asking ChatModule for one, using a
 * ConnectionInteractor taken from its provider at the moment of each request. The constructor and
 * create only store the module and the provider. get resolves the dependency and rejects a null
 * result, while the static proxy method calls the module directly with an interactor the caller
 * already has.
 */
package com.zalviren.carbon.dagger.controller.home.chat;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list.AddMemberListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModule_ProvideAddMemberListPresenterFactory implements Factory<AddMemberListPresenter> {
  private final ChatModule module;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  public ChatModule_ProvideAddMemberListPresenterFactory(ChatModule module,
      Provider<ConnectionInteractor> connectionInteractorProvider) {
    this.module = module;
    this.connectionInteractorProvider = connectionInteractorProvider;
  }

  @Override
  public AddMemberListPresenter get() {
    // Throws NullPointerException with this message if the module method returns null, so callers
    // of get never receive null.
    return Preconditions.checkNotNull(module.provideAddMemberListPresenter(connectionInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddMemberListPresenter> create(ChatModule module,
      Provider<ConnectionInteractor> connectionInteractorProvider) {
    return new ChatModule_ProvideAddMemberListPresenterFactory(module, connectionInteractorProvider);
  }

  public static AddMemberListPresenter proxyProvideAddMemberListPresenter(ChatModule instance,
      ConnectionInteractor connectionInteractor) {
    return instance.provideAddMemberListPresenter(connectionInteractor);
  }
}
