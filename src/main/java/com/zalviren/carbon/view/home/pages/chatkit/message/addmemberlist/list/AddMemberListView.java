package com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the AddMemberList presenter calls on its page.
 */
public interface AddMemberListView extends BaseFragmentView {
}
