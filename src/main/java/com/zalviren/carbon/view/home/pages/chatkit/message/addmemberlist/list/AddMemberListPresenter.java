package com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the AddMemberListFragment page.
 */
public interface AddMemberListPresenter extends BaseFragmentPresenter<AddMemberListView> {
}
