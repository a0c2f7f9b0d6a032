package com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list;

import com.zalviren.carbon.model.chatkit.SelectableMember;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the AddMemberListFragment page.
 */
public interface AddMemberListPresenter extends BaseListFragmentPresenter<SelectableMember, AddMemberListView> {
}
