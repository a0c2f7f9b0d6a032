/*
 * Contract for the liker list page: once the page is attached, executeLikerList(postId) loads that
 * post's likers into it.
 */
package com.zalviren.carbon.view.home.pages.events.wall.likerlist;

import com.zalviren.carbon.model.entity.User;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the LikerListFragment page.
 */
public interface LikerListPresenter extends BaseListFragmentPresenter<User, LikerListView> {

    void executeLikerList(long postId);
}
