/*
 * Supplies PostCreateToolbarPresenter instances. Each time get() runs, it hands one
 * WallInteractor, taken from a stored provider, to
 * PostCreateModule.providePostCreateToolbarPresenter.
 */
package com.zalviren.carbon.dagger.controller.home.wall.create;

import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PostCreateModule_ProvidePostCreateToolbarPresenterFactory implements Factory<PostCreateToolbarPresenter> {
    private final PostCreateModule module;
    /**
     * Queried only inside get(), never in the constructor, so the interactor is resolved lazily
     * and once per call.
     */
    private final Provider<WallInteractor> wallInteractorProvider;

    public PostCreateModule_ProvidePostCreateToolbarPresenterFactory(PostCreateModule module, Provider<WallInteractor> wallInteractorProvider) {
        this.module = module;
        this.wallInteractorProvider = wallInteractorProvider;
    }

    @Override
    public PostCreateToolbarPresenter get() {
        // If the module returns null, this raises a NullPointerException with the message below
        // instead of handing out a null presenter.
        return Preconditions.checkNotNull(
            module.providePostCreateToolbarPresenter(wallInteractorProvider.get()), 
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PostCreateToolbarPresenter> create(PostCreateModule module, Provider<WallInteractor> wallInteractorProvider) {
        return new PostCreateModule_ProvidePostCreateToolbarPresenterFactory(module, wallInteractorProvider);
    }

    /** Proxies {@link PostCreateModule#providePostCreateToolbarPresenter(WallInteractor)}. */
    public static PostCreateToolbarPresenter proxyProvidePostCreateToolbarPresenter(PostCreateModule instance, WallInteractor wallInteractor) {
        // Skips both the provider lookup and the null check that get() performs.
        return instance.providePostCreateToolbarPresenter(wallInteractor);
    }
}
