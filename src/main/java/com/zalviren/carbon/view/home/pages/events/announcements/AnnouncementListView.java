package com.zalviren.carbon.view.home.pages.events.announcements;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the AnnouncementList presenter calls on its page.
 */
public interface AnnouncementListView extends BaseFragmentView {
}
