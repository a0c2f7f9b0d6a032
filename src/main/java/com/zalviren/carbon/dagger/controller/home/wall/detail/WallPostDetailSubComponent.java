package com.zalviren.carbon.dagger.controller.home.wall.detail;

import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListFragment;

import dagger.Subcomponent;

/**
 * The detail screens of a wall post. It sees every binding of the component that creates it;
 * WallPostDetailModule adds the presenters.
 */
@Subcomponent(modules = {WallPostDetailModule.class})
public interface WallPostDetailSubComponent {

    void inject(WallPostDetailToolbarFragment view);

    void inject(CommentListFragment view);

    void inject(LikerListFragment view);

}
