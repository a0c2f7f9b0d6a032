package com.zalviren.carbon.dagger.controller.home.events.followus;

import com.zalviren.carbon.view.home.pages.events.followus.FollowUsListFragment;

import dagger.Subcomponent;

/**
 * The follow-us list of an event. It sees every binding of the component that creates it;
 * FollowUsListModule adds the presenters.
 */
@Subcomponent(modules = {FollowUsListModule.class})
public interface FollowUsListSubComponent {

    void inject(FollowUsListFragment view);

}
