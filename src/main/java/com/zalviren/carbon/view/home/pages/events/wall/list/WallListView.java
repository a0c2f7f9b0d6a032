package com.zalviren.carbon.view.home.pages.events.wall.list;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the WallList presenter calls on its page.
 */
public interface WallListView extends BaseFragmentView {
}
