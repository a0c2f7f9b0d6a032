package com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list;

import com.zalviren.carbon.model.chatkit.SelectableMember;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * What the AddMemberList presenter calls on its page.
 */
public interface AddMemberListView extends BaseListFragmentView<SelectableMember> {
}
