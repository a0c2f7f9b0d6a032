package com.zalviren.carbon.dagger.controller.home.events.globalsearch;

import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarFragment;

import dagger.Subcomponent;

/**
 * The search inside an event. It sees every binding of the component that creates it;
 * GlobalSearchModule adds the presenters.
 */
@Subcomponent(modules = {GlobalSearchModule.class})
public interface GlobalSearchSubComponent {

    void inject(GlobalSearchToolbarFragment view);

}
