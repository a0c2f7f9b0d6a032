/*
 * Supplies the presenters behind a custom item's detail screens. CustomListSubComponent creates
 * CustomItemDetailSubComponent with an instance of this module, and that subcomponent uses these
 * bindings to inject its fragments. Each provider takes its interactors from the parent graph,
 * which must bind EventInteractor, ItemInteractor and SessionInteractor. The item, location and
 * property list presenters must also be bound in the session detail graph, because
 * AgendaDetailSubComponent injects the same fragments.
 */
package com.zalviren.carbon.dagger.controller.home.events.customdetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.session.SessionListPresenter;
import com.zalviren.carbon.view.home.pages.events.session.SessionListPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Bindings of a custom item's detail page and its session, location, item and property lists. None
 * of them is scoped, so every injection gets a new presenter.
 */
@Module
public class CustomItemDetailModule {

    @Provides
    CustomDetailPresenter provideCustomDetailPresenter(ItemInteractor itemInteractor) {
        return new CustomDetailPresenterImpl(itemInteractor);
    }

    /**
     * Among these presenters, only the item list needs both the event and item interactors.
     */
    @Provides
    ItemListPresenter provideItemListPresenter(EventInteractor eventInteractor,
                                               ItemInteractor itemInteractor) {
        return new ItemListPresenterImpl(eventInteractor, itemInteractor);
    }

    /**
     * The location and property lists need only EventInteractor. Whether they get one shared
     * instance depends on how the parent graph scopes that binding.
     */
    @Provides
    LocationListPresenter provideLocationListPresenter(EventInteractor eventInteractor) {
        return new LocationListPresenterImpl(eventInteractor);
    }

    @Provides
    PropertyListPresenter providePropertyListPresenter(EventInteractor eventInteractor) {
        return new PropertyListPresenterImpl(eventInteractor);
    }

    /**
     * Binds the presenter for the SessionListFragment injected in this graph, pairing the event
     * and session interactors.
     */
    @Provides
    SessionListPresenter provideSessionListPresenter(EventInteractor eventInteractor,
                                                     SessionInteractor sessionInteractor) {
        return new SessionListPresenterImpl(eventInteractor, sessionInteractor);
    }

}
