package com.zalviren.carbon.view.home.pages.events.wall.likerlist;

import com.zalviren.carbon.model.entity.User;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * What the LikerList presenter calls on its page.
 */
public interface LikerListView extends BaseListFragmentView<User> {
}
