package com.zalviren.carbon.view.home.pages.events.wall.detail;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * What the WallPostDetail presenter calls on its page.
 */
public interface WallPostDetailView extends BaseToolbarFragmentView {
}
