package com.zalviren.carbon.view.home.pages.events.wall.likerlist;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the LikerList presenter calls on its page.
 */
public interface LikerListView extends BaseFragmentView {
}
