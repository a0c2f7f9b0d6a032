package com.zalviren.carbon.dagger.controller.home.wall;

import com.zalviren.carbon.dagger.controller.home.wall.create.PostCreateModule;
import com.zalviren.carbon.dagger.controller.home.wall.create.PostCreateSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailSubComponent;
import com.zalviren.carbon.view.home.pages.events.wall.WallToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListFragment;

import dagger.Subcomponent;

/**
 * The wall of an event, with the graphs of a post's detail and of a new post. It sees every
 * binding of the component that creates it; WallListModule adds the presenters.
 */
@Subcomponent(modules = {WallListModule.class})
public interface WallListSubComponent {

    WallPostDetailSubComponent createWallPostDetailSubComponent(WallPostDetailModule module);

    PostCreateSubComponent createPostCreateSubComponent(PostCreateModule module);

    void inject(WallToolbarFragment view);

    void inject(WallListFragment view);

}
