package com.zalviren.carbon.dagger.controller.home.shake;

import com.zalviren.carbon.view.home.pages.shake.ShakeFragment;
import com.zalviren.carbon.view.home.pages.shake.list.ShakerResultFragment;
import com.zalviren.carbon.view.home.pages.shake.location.LocationFragment;

import dagger.Subcomponent;

/**
 * The shake screens. It sees every binding of the component that creates it; ShakeModule adds the
 * presenters.
 */
@Subcomponent(modules = {ShakeModule.class})
public interface ShakeSubComponent {

    void inject(ShakeFragment view);

    void inject(LocationFragment view);

    void inject(ShakerResultFragment view);

}
