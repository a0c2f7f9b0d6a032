/*
 * Declares the dependency scope for the event landing area. It installs EventLandingModule, fills
 * the injected members of the landing-area fragments and creates the child subcomponents for the
 * event pages. Each child is opened by passing in its own module instance, and it can also use the
 * bindings available here, such as the presenters from EventLandingModule. The order is: build
 * this subcomponent, inject its fragments, then open children as they are needed.
 */
package com.zalviren.carbon.dagger.controller.home.events.landing;

import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.announcement.AnnouncementListModule;
import com.zalviren.carbon.dagger.controller.home.events.announcement.AnnouncementListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.attendeelist.AttendeeListModule;
import com.zalviren.carbon.dagger.controller.home.events.attendeelist.AttendeeListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.followus.FollowUsListModule;
import com.zalviren.carbon.dagger.controller.home.events.followus.FollowUsListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchModule;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.map.MapModule;
import com.zalviren.carbon.dagger.controller.home.events.map.MapSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewModule;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.WallListSubComponent;
import com.zalviren.carbon.dagger.scope.EventHomeScope;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementsToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.banner.BannersFragment;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.qr.fragment.QrToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpFragment;

import dagger.Subcomponent;

/**
 * A binding marked with this scope keeps one instance per EventLandingSubComponent object. The
 * provide methods in EventLandingModule carry no scope, so they still create new presenters on
 * each request.
 */
@EventHomeScope
@Subcomponent(modules = {EventLandingModule.class})
public interface EventLandingSubComponent {

    // Each create method takes a module the caller has built, so any state passed to that module's
    // constructor is fixed for the child's lifetime.
    AnnouncementListSubComponent createAnnouncementListSubComponent(AnnouncementListModule module);

    AgendaSubComponent createAgendaSubComponent(AgendaModule module);

    GlobalSearchSubComponent createGlobalSearchSubComponent(GlobalSearchModule module);

    AttendeeListSubComponent createAttendeeListSubComponent(AttendeeListModule module);

    CustomListSubComponent createCustomListSubComponent(CustomListModule module);

    MapSubComponent createMapSubComponent(MapModule module);

    FollowUsListSubComponent createFollowUsListSubComponent(FollowUsListModule module);

    // The wall list lives under the home package rather than under events, yet it is still created
    // as a child of the event landing subcomponent.
    WallListSubComponent createWallListSubComponent(WallListModule module);

    // The last child factory. A new event page needs its own method here, added in the same way,
    // before its subcomponent can be reached from the landing area.
    EventOverviewSubComponent createEventOverviewSubComponent(EventOverviewModule module);

    // Fills the fragment's injected members from this subcomponent's bindings. It must run before
    // the fragment uses those members, or they stay unset.
    void inject(EventLandingFragment view);

    void inject(ComponentsFragment view);

    void inject(WhatsUpFragment view);

    void inject(BannersFragment view);

    void inject(AnnouncementsToolbarFragment view);

    void inject(FollowUsToolbarFragment view);

    // Each fragment type needs its own inject overload, so a new fragment in this area must be
    // listed here before it can be injected.
    void inject(QrToolbarFragment view);

}
