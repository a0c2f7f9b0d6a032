/*
 * Lets the member list ask for a connection to a user by id.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.detail.members;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the MemberListFragment page.
 */
public interface MemberListPresenter extends BaseFragmentPresenter<MemberListView> {

    void addConnection(long userId);
}
