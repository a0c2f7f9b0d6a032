package com.zalviren.carbon.view.home.pages.events.followus;

import com.zalviren.carbon.model.entity.SocialAccount;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * What the FollowUsList presenter calls on its page.
 */
public interface FollowUsListView extends BaseListFragmentView<SocialAccount> {
}
