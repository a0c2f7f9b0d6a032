/*
 * The presenter contract for the social-account list page; beyond the base list contract it adds
 * one call that loads one component's accounts.
 */
package com.zalviren.carbon.view.home.pages.events.followus;

import com.zalviren.carbon.model.entity.SocialAccount;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the FollowUsListFragment page.
 */
public interface FollowUsListPresenter extends BaseListFragmentPresenter<SocialAccount, FollowUsListView> {

    void executeFollowUsList(long componentId);
}
