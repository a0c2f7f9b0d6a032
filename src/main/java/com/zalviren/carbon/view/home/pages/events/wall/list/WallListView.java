package com.zalviren.carbon.view.home.pages.events.wall.list;

import com.zalviren.carbon.model.entity.Post;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * What the WallList presenter calls on its page.
 */
public interface WallListView extends BaseListFragmentView<Post> {

    void openPostDetail(long postId, boolean openComments);
}
