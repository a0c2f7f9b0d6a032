package com.zalviren.carbon.view.home.pages.events.followus;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the FollowUsList presenter calls on its page.
 */
public interface FollowUsListView extends BaseFragmentView {
}
