package com.zalviren.carbon.view.home.pages.events.announcements;

import com.zalviren.carbon.model.entity.Announcement;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * What the AnnouncementList presenter calls on its page.
 */
public interface AnnouncementListView extends BaseListFragmentView<Announcement> {
}
