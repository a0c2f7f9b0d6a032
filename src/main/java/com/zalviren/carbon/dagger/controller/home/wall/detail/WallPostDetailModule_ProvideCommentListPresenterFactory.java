/*
 * Builds CommentListPresenter instances from WallPostDetailModule, using a WallInteractor provider
 * and a ConnectionInteractor provider. Construction, directly or through create, only stores
 * references. The providers are first queried when get() runs, and again on every later call,
 * because nothing is cached here. The proxy method calls the same module method with interactors
 * the caller already has.
 */
package com.zalviren.carbon.dagger.controller.home.wall.detail;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WallPostDetailModule_ProvideCommentListPresenterFactory implements Factory<CommentListPresenter> {
    private final WallPostDetailModule module;
    /**
     * Both providers are read only inside get(), so building this factory never resolves an
     * interactor.
     */
    private final Provider<WallInteractor> wallInteractorProvider;
    private final Provider<ConnectionInteractor> connectionInteractorProvider;

    public WallPostDetailModule_ProvideCommentListPresenterFactory(WallPostDetailModule module, 
          Provider<WallInteractor> wallInteractorProvider, Provider<ConnectionInteractor> connectionInteractorProvider) {
        this.module = module;
        this.wallInteractorProvider = wallInteractorProvider;
        this.connectionInteractorProvider = connectionInteractorProvider;
    }

    @Override
    public CommentListPresenter get() {
        // The wall interactor goes first and the connection interactor second, matching the module
        // method's parameter order. A null result becomes a NullPointerException with the message
        // below.
        return Preconditions.checkNotNull(
            module.provideCommentListPresenter(wallInteractorProvider.get(), connectionInteractorProvider.get()), 
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CommentListPresenter> create(WallPostDetailModule module, Provider<WallInteractor> wallInteractorProvider, 
            Provider<ConnectionInteractor> connectionInteractorProvider) {
        return new WallPostDetailModule_ProvideCommentListPresenterFactory(module, wallInteractorProvider, connectionInteractorProvider);
    }

    /** Proxies {@link WallPostDetailModule#provideCommentListPresenter(WallInteractor, ConnectionInteractor)}. */
    public static CommentListPresenter proxyProvideCommentListPresenter(WallPostDetailModule instance, WallInteractor wallInteractor, ConnectionInteractor connectionInteractor) {
        // No null check on this path, unlike get().
        return instance.provideCommentListPresenter(wallInteractor, connectionInteractor);
    }
}
