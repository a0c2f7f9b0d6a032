package com.zalviren.carbon.dagger.controller.home.connectiondetail;

import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListFragment;

import dagger.Subcomponent;

/**
 * The detail screens of one connection. It sees every binding of the component that creates it;
 * ConnectionDetailModule adds the presenters.
 */
@Subcomponent(modules = {ConnectionDetailModule.class})
public interface ConnectionDetailSubComponent {

    void inject(ConnectionDetailToolbarFragment view);

    void inject(UserAccountListFragment view);

    void inject(TogetherEventListFragment view);

    void inject(MeetingListFragment view);

    void inject(MeetingDetailFragment view);

}
