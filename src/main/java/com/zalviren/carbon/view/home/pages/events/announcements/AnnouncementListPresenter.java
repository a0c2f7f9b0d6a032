/*
 * Loads one component's announcements into the AnnouncementListView.
 */
package com.zalviren.carbon.view.home.pages.events.announcements;

import com.zalviren.carbon.model.entity.Announcement;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the AnnouncementListFragment page.
 */
public interface AnnouncementListPresenter extends BaseListFragmentPresenter<Announcement, AnnouncementListView> {

    /**
     * Queries the announcements with this componentId and hands them to the view's item list.
     */
    void executeAnnouncementList(long componentId);
}
