package com.zalviren.carbon.view.home.pages.events.wall.detail;

import com.zalviren.carbon.model.entity.Post;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * What the WallPostDetail presenter calls on its page.
 */
public interface WallPostDetailView extends BaseToolbarFragmentView {

    void showPost(Post post);

    void removeSelf();
}
