package com.zalviren.carbon.dagger.controller.home.events.announcement;

import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListFragment;

import dagger.Subcomponent;

/**
 * The announcement list of an event. It sees every binding of the component that creates it;
 * AnnouncementListModule adds the presenters.
 */
@Subcomponent(modules = {AnnouncementListModule.class})
public interface AnnouncementListSubComponent {

    void inject(AnnouncementListFragment view);

}
