package com.zalviren.carbon.dagger.controller.home.wall.create;

import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarFragment;

import dagger.Subcomponent;

/**
 * The post create screen. It sees every binding of the component that creates it; PostCreateModule
 * adds the presenters.
 */
@Subcomponent(modules = {PostCreateModule.class})
public interface PostCreateSubComponent {

    void inject(PostCreateToolbarFragment view);

}
