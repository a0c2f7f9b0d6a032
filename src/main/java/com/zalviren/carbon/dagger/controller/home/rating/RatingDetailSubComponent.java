package com.zalviren.carbon.dagger.controller.home.rating;

import com.zalviren.carbon.view.rating.RatingDetailFragment;

import dagger.Subcomponent;

/**
 * The rating screen. It sees every binding of the component that creates it; RatingModule adds the
 * presenters.
 */
@Subcomponent(modules = {RatingModule.class})
public interface RatingDetailSubComponent {

    void inject(RatingDetailFragment view);

}
