package com.zalviren.carbon.view.home.pages.events.announcements;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

/**
 * Presenter of the AnnouncementListFragment page.
 */
public interface AnnouncementListPresenter extends BaseFragmentPresenter<AnnouncementListView> {
}
