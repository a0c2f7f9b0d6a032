/*
 * Builds the object graph for the home screen and its fragments: a top-level component takes
 * shared services from an AppComponent, creates interactors through HomeControllerModule, and
 * hands out nested subcomponents that build presenters and fill the injected members of
 * HomeActivity and each fragment. Builder must be given an AppComponent and supplies a default
 * module, and then the private constructor runs initialize once, assigning every provider field in
 * dependency order. The RealTimeManager and every interactor except ShakeInteractor are wrapped in
 * DoubleCheck, so one instance per component is shared by the parent and all subcomponents created
 * from it. Presenter providers are unscoped and are asked again on each injection. Subcomponents
 * are non-static inner classes that read the parent's provider fields directly, so they can only
 * exist once the parent has finished initializing.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.dagger.controller.home.chat.ChatModule;
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule_ProvideAddMemberListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule_ProvideConversationsToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule_ProvideMemberListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule_ProvideMessagesDetailPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule_ProvideMessagesPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule_ProvideRequestMeetingPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.chat.ChatSubComponent;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule_ProvideConnectionAccountListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule_ProvideConnectionDetailPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule_ProvideMeetingDetailPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule_ProvideMeetingListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule_ProvideTogetherEventListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule_ProvideConnectionsPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule_ProvideRequestListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule_ProvideAgendaListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule_ProvideAgendaToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule_ProvideMyAgendaListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvideAgendaDetailToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvideAttendeeListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvideItemListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvideLocationListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvidePropertyListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule_ProvideSessionDetailPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.announcement.AnnouncementListModule;
import com.zalviren.carbon.dagger.controller.home.events.announcement.AnnouncementListModule_ProvideAnnouncementListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.announcement.AnnouncementListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.attendeelist.AttendeeListModule;
import com.zalviren.carbon.dagger.controller.home.events.attendeelist.AttendeeListModule_ProvideAttendeeListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.attendeelist.AttendeeListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule_ProvideCustomDetailPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule_ProvideItemListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule_ProvideLocationListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule_ProvidePropertyListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule_ProvideSessionListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule_ProvideCustomComponentListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.followus.FollowUsListModule;
import com.zalviren.carbon.dagger.controller.home.events.followus.FollowUsListModule_ProvideFollowUsListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.followus.FollowUsListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchModule;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchModule_ProvideGlobalSearchToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule_ProvideBannerPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule_ProvideComponentsPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule_ProvideEventHomePresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule_ProvideWhatsUpPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.map.MapModule;
import com.zalviren.carbon.dagger.controller.home.events.map.MapModule_ProvideMapToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.map.MapSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewModule;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewModule_ProvideEventOverviewPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule_ProvideEventsToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule_ProvideFeaturedListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule_ProvideMyEventListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule_ProvidePastEventListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule_ProvideUpcomingEventListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule_ProvidePastSearchResultListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule_ProvideSearchPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule_ProvideUpcomingSearchResultListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.MeModule_ProvideMeToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.me.MeSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule_ProvideAccountAddPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule_ProvideAccountListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule_ProvideAccountUpdatePresenterFactory;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.settings.SettingsModule;
import com.zalviren.carbon.dagger.controller.home.me.settings.SettingsModule_ProvideSettingsPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.me.settings.SettingsSubComponent;
import com.zalviren.carbon.dagger.controller.home.rating.RatingDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.rating.RatingModule;
import com.zalviren.carbon.dagger.controller.home.rating.RatingModule_ProvideRatingDetailFragmentPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule_ProvideLocationPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule_ProvideShakePresenterFactory;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule_ProvideShakerResultPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule_ProvideWallListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.wall.WallListSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.create.PostCreateModule;
import com.zalviren.carbon.dagger.controller.home.wall.create.PostCreateModule_ProvidePostCreateToolbarPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.wall.create.PostCreateSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule_ProvideCommentListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule_ProvideLikerListPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule_ProvideWallPostDetailPresenterFactory;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailSubComponent;
import com.zalviren.carbon.dagger.core.AppComponent;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.provider.manager.firebase.storage.FirebaseStorageInteractor;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.provider.network.interactor.shake.ShakeInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.provider.network.interactor.zoom.ZoomInteractor;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.HomeActivityPresenter;
import com.zalviren.carbon.view.home.HomeActivity_MembersInjector;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarPresenter;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarPresenter;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list.AddMemberListFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list.AddMemberListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list.AddMemberListPresenter;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.ConversationDetailFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.ConversationDetailFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.ConversationDetailPresenter;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.members.MemberListFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.members.MemberListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.members.MemberListPresenter;
import com.zalviren.carbon.view.home.pages.chatkit.message.meeting.RequestMeetingFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.meeting.RequestMeetingFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.chatkit.message.meeting.RequestMeetingPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailPresenter;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListPresenter;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsFragment;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsPresenter;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestListFragment;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestListPresenter;
import com.zalviren.carbon.view.home.pages.events.EventsFragment;
import com.zalviren.carbon.view.home.pages.events.EventsFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.EventsToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListPresenter;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListPresenter;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailPresenter;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.PeopleFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.PeopleFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListFragment;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListPresenter;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementsToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementsToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListFragment;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListView;
import com.zalviren.carbon.view.home.pages.events.banner.BannerPresenter;
import com.zalviren.carbon.view.home.pages.events.banner.BannersFragment;
import com.zalviren.carbon.view.home.pages.events.banner.BannersFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsPresenter;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListFragment;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListPresenter;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListPresenter;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsListFragment;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsListPresenter;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingPresenter;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.list.featured.FeaturedEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.list.my.MyEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.list.past.PastEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListFragment;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.list.upcoming.UpcomingEventListPresenter;
import com.zalviren.carbon.view.home.pages.events.map.MapListToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapListToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewPresenter;
import com.zalviren.carbon.view.home.pages.events.qr.fragment.QrToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.qr.fragment.QrToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragment;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragmentPresenter;
import com.zalviren.carbon.view.home.pages.events.search.SearchFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.search.past.SearchPastEventListFragment;
import com.zalviren.carbon.view.home.pages.events.search.past.SearchPastEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.search.result.SearchResultPresenter;
import com.zalviren.carbon.view.home.pages.events.search.upcoming.SearchUpcomingEventListFragment;
import com.zalviren.carbon.view.home.pages.events.search.upcoming.SearchUpcomingEventListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.session.SessionListFragment;
import com.zalviren.carbon.view.home.pages.events.session.SessionListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.session.SessionListPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.WallToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.WallToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailToolbarFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListPresenter;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpFragment;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpPresenter;
import com.zalviren.carbon.view.home.pages.me.MeFragment;
import com.zalviren.carbon.view.home.pages.me.MeFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.me.MeToolbarPresenter;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddFragment;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddPresenter;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListFragment;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListPresenter;
import com.zalviren.carbon.view.home.pages.me.account.editaccount.EditAccountsFragment;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdateFragment;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdateFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdatePresenter;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsFragment;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsPresenter;
import com.zalviren.carbon.view.home.pages.shake.ShakeFragment;
import com.zalviren.carbon.view.home.pages.shake.ShakeFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.shake.ShakePresenter;
import com.zalviren.carbon.view.home.pages.shake.list.ShakerResultFragment;
import com.zalviren.carbon.view.home.pages.shake.list.ShakerResultFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.shake.list.ShakerResultPresenter;
import com.zalviren.carbon.view.home.pages.shake.location.LocationFragment;
import com.zalviren.carbon.view.home.pages.shake.location.LocationFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.shake.location.LocationPresenter;
import com.zalviren.carbon.view.rating.RatingDetailFragment;
import com.zalviren.carbon.view.rating.RatingDetailFragmentPresenter;
import com.zalviren.carbon.view.rating.RatingDetailFragment_MembersInjector;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

/**
 * Implements HomeControllerComponent with one Provider field per dependency and one
 * MembersInjector per injectable class. A single instance of this class owns the memoized
 * interactors, so two separately built components never share an interactor instance, while all
 * subcomponents created from one component do. The accessor methods and the inject method read
 * these fields; the create methods wrap the parent in a new inner subcomponent.
 */
public final class DaggerHomeControllerComponent implements HomeControllerComponent {
  /**
   * Holds a provider of an Rx Single that emits the network manager, not the manager itself. The
   * event, connection, user, meeting, account, wall, item, session and attendee interactor
   * factories all receive this provider. Each get() asks AppComponent again, and nothing here
   * caches the result.
   */
  private Provider<Single<CarbonNetworkManager>> carbonNetworkManagerSingleProvider;

  /**
   * This field and the other AppComponent-backed providers through frameActivityManagerProvider do
   * not cache anything themselves. Any reuse of the returned objects is decided by AppComponent.
   * The session manager feeds the event, user and account interactors, HomeActivityPresenter and
   * SettingsPresenter.
   */
  private Provider<SessionManager> sessionManagerProvider;

  private Provider<RealmInteractor> realmInteractorProvider;

  /**
   * Besides the event interactor, HomeActivityPresenter, the rating, landing and settings
   * presenters all receive this provider. The HomeActivity, EventLandingFragment and
   * SettingsFragment injectors also receive it.
   */
  private Provider<CarbonReviewManager> carbonReviewManagerProvider;

  /**
   * Consumed by the landing, agenda list, my-agenda list and agenda detail toolbar presenters and
   * by nothing else in this component.
   */
  private Provider<ZoomInteractor> zoomInteractorProvider;

  private Provider<FirestoreInteractor> firestoreInteractorProvider;

  /**
   * The name says in-app browser, but it is typed OpenUriProvider and filled from
   * appComponent.inAppBrowserProvider(). It reaches many fragment injectors and a few presenter
   * factories: landing, agenda list, my-agenda list and agenda detail toolbar.
   */
  private Provider<OpenUriProvider> inAppBrowserProvider;

  private Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider;

  /**
   * Only fragment members injectors take this provider. No presenter factory in this component
   * receives the analytics manager.
   */
  private Provider<CarbonAnalyticsManager> carbonAnalyticsManagerProvider;

  private Provider<FirebaseStorageInteractor> firebaseStorageInteractorProvider;

  /**
   * Read only by the ShakeFragment injector.
   */
  private Provider<FrameActivityManager> frameActivityManagerProvider;

  /**
   * Memoized with DoubleCheck. The event, connection, user, meeting, shake and account interactors
   * and the realtimeManager() accessor all see the same RealTimeManager.
   */
  private Provider<RealTimeManager> provideRealTimeManagerProvider;

  private Provider<EventInteractor> provideEventInteractorProvider;

  private Provider<ConnectionInteractor> provideConnectionInteractorProvider;

  private Provider<UserInteractor> provideUserInteractorProvider;

  /**
   * Not memoized, so every get() runs the module's provider method again. Its only reader is the
   * HomeActivity members injector.
   */
  private Provider<HomeActivityPresenter> provideHomeActivityPresenterProvider;

  /**
   * Fills HomeActivity's injected members from the presenter, URI-opener and review-manager
   * providers when inject(HomeActivity) is called.
   */
  private MembersInjector<HomeActivity> homeActivityMembersInjector;

  private Provider<MeetingInteractor> provideMeetingInteractorProvider;

  /**
   * Unlike the other interactor fields, this provider is not wrapped in DoubleCheck, so the module
   * method runs on every get().
   */
  private Provider<ShakeInteractor> provideShakeInteractorProvider;

  private Provider<AccountInteractor> provideAccountInteractorProvider;

  private Provider<WallInteractor> provideWallInteractorProvider;

  private Provider<ItemInteractor> provideItemInteractorProvider;

  private Provider<SessionInteractor> provideSessionInteractorProvider;

  private Provider<AttendeeInteractor> provideAttendeeInteractorProvider;

  /**
   * Private, so instances come only from Builder.build(). By then build() has checked appComponent
   * and filled in a default module, and all provider fields are set before any accessor or create
   * method can be called.
   */
  private DaggerHomeControllerComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns an empty Builder. appComponent must be set on it before build(), or build() throws
   * IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters. Each create call receives the current value of the provider fields
   * it is given, so a provider used before its own assignment would be passed as null. For
   * example, moving the provideRealTimeManagerProvider line below provideEventInteractorProvider
   * would pass null into the event interactor factory. Dependencies are therefore assigned first:
   * the AppComponent wrappers, then the RealTimeManager, then the interactors that consume them.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Adapts AppComponent's sessionManager() accessor into a Provider. If the accessor returns
    // null, get() throws a NullPointerException with the message below instead of injecting null.
    this.sessionManagerProvider =
        new Factory<SessionManager>() {
          // Copied from the builder when the Factory is created, so later changes to the Builder
          // do not reach it. It is non-null because build() refuses to continue without an
          // AppComponent.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public SessionManager get() {
            return Preconditions.checkNotNull(
                appComponent.sessionManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Same adapter shape for the Realm interactor. Only the event, user and account interactor
    // factories below take it.
    this.realmInteractorProvider =
        new Factory<RealmInteractor>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RealmInteractor get() {
            return Preconditions.checkNotNull(
                appComponent.realmInteractor(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must be set before any interactor factory below, because nine of them take it as an
    // argument.
    this.carbonNetworkManagerSingleProvider =
        new Factory<Single<CarbonNetworkManager>>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Single<CarbonNetworkManager> get() {
            return Preconditions.checkNotNull(
                appComponent.carbonNetworkManagerSingle(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck makes the first get() call the module method and cache the result. Every later
    // get() on this component returns that cached RealTimeManager. It has to be assigned before
    // the six interactor providers that depend on it.
    this.provideRealTimeManagerProvider = DoubleCheck.provider(HomeControllerModule_ProvideRealTimeManagerFactory.create(builder.homeControllerModule));

    // Assigned before provideEventInteractorProvider because the event interactor factory takes it
    // as its last argument.
    this.carbonReviewManagerProvider =
        new Factory<CarbonReviewManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public CarbonReviewManager get() {
            return Preconditions.checkNotNull(
                appComponent.carbonReviewManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The event interactor has the most inputs here: module, session manager, Realm, network
    // Single, RealTimeManager and review manager. All of them are assigned above. Wrapping it in
    // DoubleCheck means every presenter in every subcomponent that asks for it gets this
    // component's single instance.
    this.provideEventInteractorProvider =
        DoubleCheck.provider(HomeControllerModule_ProvideEventInteractorFactory.create(builder.homeControllerModule,
            sessionManagerProvider, realmInteractorProvider, carbonNetworkManagerSingleProvider, provideRealTimeManagerProvider, carbonReviewManagerProvider));

    // Must be assigned before provideMeetingInteractorProvider and
    // provideHomeActivityPresenterProvider, which both take it. Its own inputs are just the
    // network Single and the RealTimeManager.
    this.provideConnectionInteractorProvider =
        DoubleCheck.provider(HomeControllerModule_ProvideConnectionInteractorFactory.create(builder.homeControllerModule,
            carbonNetworkManagerSingleProvider, provideRealTimeManagerProvider));

    // Memoized like the event interactor. HomeActivityPresenter, ConversationDetailPresenter,
    // MeToolbarPresenter and SettingsPresenter receive it.
    this.provideUserInteractorProvider =
        DoubleCheck.provider(HomeControllerModule_ProvideUserInteractorFactory.create(
            builder.homeControllerModule, sessionManagerProvider, realmInteractorProvider, carbonNetworkManagerSingleProvider, provideRealTimeManagerProvider));

    // Assigned here rather than with the other AppComponent adapters at the end because
    // HomeActivityPresenter on the next statement needs it.
    this.firestoreInteractorProvider =
        new Factory<FirestoreInteractor>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public FirestoreInteractor get() {
            return Preconditions.checkNotNull(
                appComponent.firestoreInteractor(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Takes six providers, all assigned above. Because this provider is unscoped, each injection
    // of a HomeActivity asks the module for a presenter again.
    this.provideHomeActivityPresenterProvider =
        HomeControllerModule_ProvideHomeActivityPresenterFactory.create(builder.homeControllerModule,
            provideEventInteractorProvider, provideConnectionInteractorProvider, provideUserInteractorProvider, firestoreInteractorProvider, carbonReviewManagerProvider, sessionManagerProvider);

    // Must precede homeActivityMembersInjector, which takes it as its second argument.
    this.inAppBrowserProvider =
        new Factory<OpenUriProvider>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public OpenUriProvider get() {
            return Preconditions.checkNotNull(
                appComponent.inAppBrowserProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The argument order (presenter, URI opener, review manager) follows
    // HomeActivity_MembersInjector.create's parameter order, and swapping two of them would not
    // compile because their types differ. Values are pulled from the providers when injectMembers
    // runs, not here.
    this.homeActivityMembersInjector =
        HomeActivity_MembersInjector.create(provideHomeActivityPresenterProvider, inAppBrowserProvider, carbonReviewManagerProvider);

    // Receives the memoized connection interactor provider, so the meeting interactor works with
    // the same connection interactor instance as the rest of the component. That is why this line
    // follows provideConnectionInteractorProvider.
    this.provideMeetingInteractorProvider =
        DoubleCheck.provider(HomeControllerModule_ProvideMeetingInteractorFactory.create(builder.homeControllerModule,
            carbonNetworkManagerSingleProvider, provideConnectionInteractorProvider, provideRealTimeManagerProvider));

    // Left unscoped. LocationPresenter and shakeInteractor() each trigger a new call to the module
    // method, although the event interactor and RealTimeManager passed in are still the shared
    // ones.
    this.provideShakeInteractorProvider =
        HomeControllerModule_ProvideShakeInteractorFactory.create(builder.homeControllerModule,
            this.provideEventInteractorProvider, this.provideRealTimeManagerProvider);

    // Same four inputs as the user interactor, and memoized in the same way.
    this.provideAccountInteractorProvider =
        DoubleCheck.provider(HomeControllerModule_ProvideAccountInteractorFactory.create(builder.homeControllerModule,
            sessionManagerProvider, realmInteractorProvider, carbonNetworkManagerSingleProvider, provideRealTimeManagerProvider));

    // This interactor and the item, session and attendee interactors below depend only on the
    // network Single, so their order relative to one another is free.
    this.provideWallInteractorProvider =
        DoubleCheck.provider(HomeControllerModule_ProvideWallInteractorFactory.create(builder.homeControllerModule,
            carbonNetworkManagerSingleProvider));
    // Read by the rating, agenda-detail item list, custom item list and custom detail presenters.
    this.provideItemInteractorProvider =
        DoubleCheck.provider(HomeControllerModule_ProvideItemInteractorFactory.create(builder.homeControllerModule,
            carbonNetworkManagerSingleProvider));
    // Read by the rating, global search, agenda list, my-agenda, agenda detail toolbar, session
    // detail and session list presenters.
    this.provideSessionInteractorProvider =
        DoubleCheck.provider(HomeControllerModule_ProvideSessionInteractorFactory.create(builder.homeControllerModule,
            carbonNetworkManagerSingleProvider));
    // Read by the member list, what's-up, global search, attendee list and agenda detail attendee
    // presenters.
    this.provideAttendeeInteractorProvider =
        DoubleCheck.provider(HomeControllerModule_ProvideAttendeeInteractorFactory.create(builder.homeControllerModule,
            carbonNetworkManagerSingleProvider));

    // Nothing earlier in this method reads this provider or the ones after it. Only subcomponents
    // use them, and subcomponents can only be created after the constructor returns, so assigning
    // these last leaves no consumer holding null.
    this.carbonAnalyticsManagerProvider =
        new Factory<CarbonAnalyticsManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public CarbonAnalyticsManager get() {
            return Preconditions.checkNotNull(
                appComponent.carbonAnalyticsManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Only SettingsPresenter receives the LinkedIn auth interactor.
    this.linkedInAuthInteractorProvider =
        new Factory<LinkedInAuthInteractor>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public LinkedInAuthInteractor get() {
            return Preconditions.checkNotNull(
                appComponent.linkedInAuthInteractor(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Passed into the landing, agenda list, my-agenda and agenda detail toolbar presenter
    // factories.
    this.zoomInteractorProvider =
        new Factory<ZoomInteractor>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ZoomInteractor get() {
            return Preconditions.checkNotNull(
                appComponent.zoomInteractor(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Its only consumer is the chat messages presenter.
    this.firebaseStorageInteractorProvider =
        new Factory<FirebaseStorageInteractor>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public FirebaseStorageInteractor get() {
            return Preconditions.checkNotNull(
                appComponent.firebaseStorageInteractor(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Its only consumer is the ShakeFragment injector.
    this.frameActivityManagerProvider =
        new Factory<FrameActivityManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public FrameActivityManager get() {
            return Preconditions.checkNotNull(
                appComponent.frameActivityManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
  }

  /**
   * Populates the activity's injected members. Each call asks the unscoped HomeActivityPresenter
   * provider again and reads the URI opener and review manager from AppComponent.
   */
  @Override
  public void inject(HomeActivity activity) {
    homeActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Returns the DoubleCheck-cached instance, so repeated calls on one component give the same
   * RealTimeManager.
   */
  @Override
  public RealTimeManager realtimeManager() {
    return provideRealTimeManagerProvider.get();
  }

  /**
   * Returns the same memoized meeting interactor that the connections, chat, meeting detail and
   * my-agenda presenters receive.
   */
  @Override
  public MeetingInteractor meetingInteractor() {
    return provideMeetingInteractorProvider.get();
  }

  /**
   * This accessor is backed by the unscoped shake provider, so each call runs the module method
   * again instead of returning a cached instance.
   */
  @Override
  public ShakeInteractor shakeInteractor() {
    return provideShakeInteractorProvider.get();
  }

  /**
   * This accessor and the ones after it through attendeeInteractor() return the DoubleCheck-held
   * instances. Callers and all presenters built by subcomponents of this component share the same
   * objects.
   */
  @Override
  public UserInteractor userInteractor() {
    return provideUserInteractorProvider.get();
  }

  @Override
  public EventInteractor eventInteractor() {
    return provideEventInteractorProvider.get();
  }

  @Override
  public ConnectionInteractor connectionInteractor() {
    return provideConnectionInteractorProvider.get();
  }

  @Override
  public AccountInteractor accountInteractor() {
    return provideAccountInteractorProvider.get();
  }

  @Override
  public WallInteractor wallInteractor() {
    return provideWallInteractorProvider.get();
  }

  @Override
  public ItemInteractor itemInteractor() {
    return provideItemInteractorProvider.get();
  }

  @Override
  public SessionInteractor sessionInteractor() {
    return provideSessionInteractorProvider.get();
  }

  @Override
  public AttendeeInteractor attendeeInteractor() {
    return provideAttendeeInteractorProvider.get();
  }

  /**
   * Each call builds a separate subcomponent with its own presenter providers around the given
   * module. The interactors stay the parent's shared instances. A null module makes the
   * subcomponent constructor throw NullPointerException.
   */
  @Override
  public EventsSubComponent createEventsSubComponent(EventsModule eventsModule) {
    return new EventsSubComponentImpl(eventsModule);
  }

  /**
   * The Me subcomponent can itself create Account and Settings subcomponents, which also read
   * providers from this outer instance.
   */
  @Override
  public MeSubComponent createMeSubComponent(MeModule meModule) {
    return new MeSubComponentImpl(meModule);
  }

  /**
   * The landing subcomponent is the parent of most event-page subcomponents: overview,
   * announcements, follow-us, wall, custom list, agenda, attendee list, map and global search.
   */
  @Override
  public EventLandingSubComponent createEventLandingSubComponent(
      EventLandingModule eventLandingModule) {
    return new EventLandingSubComponentImpl(eventLandingModule);
  }

  /**
   * The Connections subcomponent can in turn create ConnectionDetail subcomponents.
   */
  @Override
  public ConnectionsSubComponent createConnectionsSubComponent(ConnectionsModule connectionsModule) {
    return new ConnectionsSubComponentImpl(connectionsModule);
  }

  /**
   * The chat subcomponent serves six fragments and has no child subcomponents.
   */
  @Override
  public ChatSubComponent createChatSubComponent(ChatModule chatModule) {
    return new ChatSubComponentImpl(chatModule);
  }

  /**
   * The shake subcomponent is the only consumer of the unscoped shake interactor apart from
   * shakeInteractor().
   */
  @Override
  public ShakeSubComponent createShakeSubComponent(ShakeModule shakeModule) {
    return new ShakeSubComponentImpl(shakeModule);
  }

  /**
   * Creates a subcomponent for RatingDetailFragment around the given RatingModule.
   */
  @Override
  public RatingDetailSubComponent createRatingDetailSubComponent(
      RatingModule ratingModule) {
    return new RatingDetailSubComponentImpl(ratingModule);
  }

  /**
   * Injects RatingDetailFragment with a presenter built from the rating module plus the parent's
   * memoized session and item interactors and the AppComponent review manager.
   */
  private final class RatingDetailSubComponentImpl
      implements RatingDetailSubComponent {
  private Provider<RatingDetailFragmentPresenter> provideRatingDetailFragmentPresenterProvider;
  
  private MembersInjector<RatingDetailFragment> ratingDetailFragmentMembersInjector;
  
  private RatingModule ratingModule;
  
  private RatingDetailSubComponentImpl(RatingModule ratingModule) {
    // checkNotNull with no message throws NullPointerException on a null module before initialize
    // reads it.
    this.ratingModule = Preconditions.checkNotNull(ratingModule);
    initialize();
  }
  
  @SuppressWarnings("unchecked")
  private void initialize() {

    // The explicit DaggerHomeControllerComponent.this qualifier reads the enclosing component's
    // fields. The other inner classes reach the same fields without the qualifier, so both forms
    // behave alike.
    this.provideRatingDetailFragmentPresenterProvider =
    		RatingModule_ProvideRatingDetailFragmentPresenterFactory.create(
        this.ratingModule, DaggerHomeControllerComponent.this.provideSessionInteractorProvider, DaggerHomeControllerComponent.this.provideItemInteractorProvider,
		DaggerHomeControllerComponent.this.carbonReviewManagerProvider);

    // Built after its presenter provider, which it captures as its only argument.
    this.ratingDetailFragmentMembersInjector =
    		RatingDetailFragment_MembersInjector.create(provideRatingDetailFragmentPresenterProvider);
  }

  @Override
  public void inject(RatingDetailFragment fragment) {
    ratingDetailFragmentMembersInjector.injectMembers(fragment);
  }
  }

  /**
   * Injects the shake screen's three fragments. ShakePresenter is built from the module alone,
   * while the location and result presenters pull in the unscoped shake interactor and the shared
   * connection interactor.
   */
  private final class ShakeSubComponentImpl implements ShakeSubComponent {
    private Provider<ShakePresenter> provideShakePresenterProvider;

    private MembersInjector<ShakeFragment> shakeFragmentMembersInjector;

    private Provider<LocationPresenter> provideLocationPresenterProvider;

    private MembersInjector<LocationFragment> locationFragmentMembersInjector;

    private Provider<ShakerResultPresenter> provideShakerResultPresenterProvider;

    private MembersInjector<ShakerResultFragment> shakerResultFragmentMembersInjector;

    private ShakeModule shakeModule;

    private ShakeSubComponentImpl(ShakeModule shakeModule) {
      this.shakeModule = Preconditions.checkNotNull(shakeModule);
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {

      // The factory gets no interactor, so whatever ShakePresenter needs must come from
      // ShakeModule itself.
      this.provideShakePresenterProvider =
          ShakeModule_ProvideShakePresenterFactory.create(this.shakeModule);

      // ShakeFragment is the only class in the component that receives FrameActivityManager.
      this.shakeFragmentMembersInjector =
          ShakeFragment_MembersInjector.create(
              provideShakePresenterProvider, frameActivityManagerProvider);

      // provideShakeInteractorProvider is unscoped, so each LocationPresenter produced here causes
      // a separate call to the module's shake-interactor method.
      this.provideLocationPresenterProvider =
          ShakeModule_ProvideLocationPresenterFactory.create(
              this.shakeModule, provideShakeInteractorProvider);

      this.locationFragmentMembersInjector =
          LocationFragment_MembersInjector.create(provideLocationPresenterProvider);

      // The result list presenter depends only on the shared connection interactor.
      this.provideShakerResultPresenterProvider =
          ShakeModule_ProvideShakerResultPresenterFactory.create(
              this.shakeModule, provideConnectionInteractorProvider);

      // The URI opener is passed to the fragment directly rather than through the presenter.
      this.shakerResultFragmentMembersInjector =
          ShakerResultFragment_MembersInjector.create(
              provideShakerResultPresenterProvider, inAppBrowserProvider);
    }

    @Override
    public void inject(ShakeFragment fragment) {
      shakeFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(LocationFragment fragment) {
      locationFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(ShakerResultFragment fragment) {
      shakerResultFragmentMembersInjector.injectMembers(fragment);
    }
  }

  /**
   * Wires six chat fragments, each paired with its own unscoped presenter provider. Four
   * presenters take the Firestore interactor, and the member and add-member lists build on the
   * shared connection interactor instead.
   */
  private final class ChatSubComponentImpl implements ChatSubComponent {
    private Provider<ConversationListToolbarPresenter> provideConversationsToolbarPresenterProvider;

    private MembersInjector<ConversationListToolbarFragment>
        conversationListToolbarFragmentMembersInjector;

    private Provider<MessageListToolbarPresenter> provideMessagesPresenterProvider;

    private MembersInjector<MessageListToolbarFragment> messageListToolbarFragmentMembersInjector;

    private Provider<ConversationDetailPresenter> provideMessagesDetailPresenterProvider;

    private MembersInjector<ConversationDetailFragment> conversationDetailFragmentMembersInjector;

    private Provider<MemberListPresenter> provideMemberListPresenterProvider;

    private MembersInjector<MemberListFragment> memberListFragmentMembersInjector;

    private Provider<AddMemberListPresenter> provideAddMemberListPresenterProvider;

    private MembersInjector<AddMemberListFragment> addMemberListFragmentMembersInjector;

    private Provider<RequestMeetingPresenter> provideRequestMeetingPresenterProvider;

    private MembersInjector<RequestMeetingFragment> requestMeetingFragmentMembersInjector;

    private ChatModule chatModule;

    private ChatSubComponentImpl(ChatModule chatModule) {
      this.chatModule = Preconditions.checkNotNull(chatModule);
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {

      // The conversation list toolbar presenter needs only the Firestore interactor.
      this.provideConversationsToolbarPresenterProvider =
          ChatModule_ProvideConversationsToolbarPresenterFactory.create(
              this.chatModule, firestoreInteractorProvider);

      this.conversationListToolbarFragmentMembersInjector =
          ConversationListToolbarFragment_MembersInjector.create(
              provideConversationsToolbarPresenterProvider);

      // The only presenter in the component that receives FirebaseStorageInteractor. It also gets
      // the memoized meeting interactor.
      this.provideMessagesPresenterProvider =
          ChatModule_ProvideMessagesPresenterFactory.create(
              this.chatModule,
              firestoreInteractorProvider,
              firebaseStorageInteractorProvider,
              provideMeetingInteractorProvider);

      this.messageListToolbarFragmentMembersInjector =
          MessageListToolbarFragment_MembersInjector.create(provideMessagesPresenterProvider);

      // Despite the MessagesDetail name, the factory produces a ConversationDetailPresenter, which
      // is what ConversationDetailFragment receives.
      this.provideMessagesDetailPresenterProvider =
          ChatModule_ProvideMessagesDetailPresenterFactory.create(
              this.chatModule,
              firestoreInteractorProvider,
              provideConnectionInteractorProvider,
              provideUserInteractorProvider);

      this.conversationDetailFragmentMembersInjector =
          ConversationDetailFragment_MembersInjector.create(provideMessagesDetailPresenterProvider);

      // The member list presenter combines the event, attendee and connection interactors but does
      // not use Firestore.
      this.provideMemberListPresenterProvider =
          ChatModule_ProvideMemberListPresenterFactory.create(
              this.chatModule,
              provideEventInteractorProvider,
              provideAttendeeInteractorProvider,
              provideConnectionInteractorProvider);

      this.memberListFragmentMembersInjector =
          MemberListFragment_MembersInjector.create(provideMemberListPresenterProvider);

      // The add-member list presenter reads only the connection interactor.
      this.provideAddMemberListPresenterProvider =
          ChatModule_ProvideAddMemberListPresenterFactory.create(
              this.chatModule, provideConnectionInteractorProvider);

      this.addMemberListFragmentMembersInjector =
          AddMemberListFragment_MembersInjector.create(provideAddMemberListPresenterProvider);

      // Both inputs are shared parent objects, so meetings requested here update the same meeting
      // interactor that other screens read.
      this.provideRequestMeetingPresenterProvider =
          ChatModule_ProvideRequestMeetingPresenterFactory.create(
              this.chatModule, firestoreInteractorProvider, provideMeetingInteractorProvider);

      this.requestMeetingFragmentMembersInjector =
          RequestMeetingFragment_MembersInjector.create(provideRequestMeetingPresenterProvider);
    }

    @Override
    public void inject(ConversationListToolbarFragment fragment) {
      conversationListToolbarFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(MessageListToolbarFragment fragment) {
      messageListToolbarFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(ConversationDetailFragment fragment) {
      conversationDetailFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(MemberListFragment fragment) {
      memberListFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(AddMemberListFragment fragment) {
      addMemberListFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(RequestMeetingFragment fragment) {
      requestMeetingFragmentMembersInjector.injectMembers(fragment);
    }
  }

  /**
   * Serves the connections list and the request list, and creates ConnectionDetail subcomponents
   * that nest inside it. Every presenter is unscoped, while the interactors come from the outer
   * component.
   */
  private final class ConnectionsSubComponentImpl implements ConnectionsSubComponent {
    private Provider<ConnectionsPresenter> provideConnectionsPresenterProvider;

    private MembersInjector<ConnectionsFragment> connectionsFragmentMembersInjector;

    private Provider<RequestListPresenter> provideRequestListPresenterProvider;

    private MembersInjector<RequestListFragment> requestListFragmentMembersInjector;

    private ConnectionsModule connectionsModule;

    private ConnectionsSubComponentImpl(ConnectionsModule connectionsModule) {
      this.connectionsModule = Preconditions.checkNotNull(connectionsModule);
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {

      // ConnectionsPresenter is the only presenter here that also takes the meeting interactor.
      this.provideConnectionsPresenterProvider =
          ConnectionsModule_ProvideConnectionsPresenterFactory.create(
              this.connectionsModule,
              provideConnectionInteractorProvider,
              provideEventInteractorProvider, provideMeetingInteractorProvider);

      this.connectionsFragmentMembersInjector =
          ConnectionsFragment_MembersInjector.create(provideConnectionsPresenterProvider);

      // The request list presenter uses the same connection and event interactors as
      // ConnectionsPresenter, minus the meeting interactor.
      this.provideRequestListPresenterProvider =
          ConnectionsModule_ProvideRequestListPresenterFactory.create(
              this.connectionsModule,
              provideConnectionInteractorProvider,
              provideEventInteractorProvider);

      this.requestListFragmentMembersInjector =
          RequestListFragment_MembersInjector.create(provideRequestListPresenterProvider);
    }

    @Override
    public void inject(ConnectionsFragment fragment) {
      connectionsFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(RequestListFragment fragment) {
      requestListFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * Each call builds a new detail subcomponent around the given module, and null is rejected in
     * the constructor.
     */
    @Override
    public ConnectionDetailSubComponent createConnectionDetailSubComponent(
        ConnectionDetailModule connectionDetailModule) {
      return new ConnectionDetailSubComponentImpl(connectionDetailModule);
    }

    /**
     * Inner class of an inner class, so its unqualified provider names resolve through two
     * enclosing instances to the top-level component's fields. It injects a toolbar and four list
     * or detail fragments.
     */
    private final class ConnectionDetailSubComponentImpl
        implements ConnectionDetailSubComponent {
      private Provider<ConnectionDetailPresenter> provideConnectionDetailPresenterProvider;

      private MembersInjector<ConnectionDetailToolbarFragment>
          connectionDetailToolbarFragmentMembersInjector;

      private Provider<UserAccountListPresenter> provideConnectionAccountListPresenterProvider;

      private MembersInjector<UserAccountListFragment> userAccountListFragmentMembersInjector;

      private Provider<TogetherEventListPresenter> provideTogetherEventListPresenterProvider;

      private MembersInjector<TogetherEventListFragment> togetherEventListFragmentMembersInjector;

      private Provider<MeetingListPresenter> provideMeetingListPresenterProvider;

      private MembersInjector<MeetingListFragment> meetingListFragmentMembersInjector;

      private Provider<MeetingDetailPresenter> provideMeetingDetailPresenterProvider;

      private MembersInjector<MeetingDetailFragment> meetingDetailFragmentMembersInjector;

      private ConnectionDetailModule connectionDetailModule;

      private ConnectionDetailSubComponentImpl(ConnectionDetailModule connectionDetailModule) {
        this.connectionDetailModule = Preconditions.checkNotNull(connectionDetailModule);
        initialize();
      }

      @SuppressWarnings("unchecked")
      private void initialize() {

        // The connection detail toolbar presenter reads the connection and event interactors.
        this.provideConnectionDetailPresenterProvider =
            ConnectionDetailModule_ProvideConnectionDetailPresenterFactory.create(
                this.connectionDetailModule,
                provideConnectionInteractorProvider,
                provideEventInteractorProvider);

        this.connectionDetailToolbarFragmentMembersInjector =
            ConnectionDetailToolbarFragment_MembersInjector.create(
                provideConnectionDetailPresenterProvider);

        // Although named for a connection account list, the factory produces a
        // UserAccountListPresenter backed by the shared account interactor.
        this.provideConnectionAccountListPresenterProvider =
            ConnectionDetailModule_ProvideConnectionAccountListPresenterFactory.create(
                this.connectionDetailModule, provideAccountInteractorProvider);

        this.userAccountListFragmentMembersInjector =
            UserAccountListFragment_MembersInjector.create(
                provideConnectionAccountListPresenterProvider);

        // The together-event list presenter needs only the event interactor.
        this.provideTogetherEventListPresenterProvider =
            ConnectionDetailModule_ProvideTogetherEventListPresenterFactory.create(
                this.connectionDetailModule, provideEventInteractorProvider);

        this.togetherEventListFragmentMembersInjector =
            TogetherEventListFragment_MembersInjector.create(
                provideTogetherEventListPresenterProvider);

        // MeetingListPresenter gets no interactor from this component, only the
        // ConnectionDetailModule.
        this.provideMeetingListPresenterProvider =
            ConnectionDetailModule_ProvideMeetingListPresenterFactory.create(this.connectionDetailModule);

        this.meetingListFragmentMembersInjector =
            MeetingListFragment_MembersInjector.create(provideMeetingListPresenterProvider);

        // MeetingDetailPresenter uses the memoized meeting interactor, the same one that
        // ConnectionsPresenter receives.
        this.provideMeetingDetailPresenterProvider =
            ConnectionDetailModule_ProvideMeetingDetailPresenterFactory.create(
                this.connectionDetailModule, provideMeetingInteractorProvider);

        this.meetingDetailFragmentMembersInjector =
            MeetingDetailFragment_MembersInjector.create(provideMeetingDetailPresenterProvider);
      }

      @Override
      public void inject(ConnectionDetailToolbarFragment fragment) {
        connectionDetailToolbarFragmentMembersInjector.injectMembers(fragment);
      }

      @Override
      public void inject(UserAccountListFragment fragment) {
        userAccountListFragmentMembersInjector.injectMembers(fragment);
      }

      @Override
      public void inject(TogetherEventListFragment fragment) {
        togetherEventListFragmentMembersInjector.injectMembers(fragment);
      }

      @Override
      public void inject(MeetingListFragment fragment) {
        meetingListFragmentMembersInjector.injectMembers(fragment);
      }

      @Override
      public void inject(MeetingDetailFragment fragment) {
        meetingDetailFragmentMembersInjector.injectMembers(fragment);
      }
    }
  }

  /**
   * Root of the event landing branch. It injects the landing fragment and its child fragments, and
   * it builds nine kinds of nested subcomponents. Those nested classes reach the top-level
   * component's providers through this instance's enclosing reference.
   */
  private final class EventLandingSubComponentImpl implements EventLandingSubComponent {
    private Provider<EventLandingPresenter> provideEventHomePresenterProvider;

    private MembersInjector<EventLandingFragment> eventLandingFragmentMembersInjector;

    private Provider<ComponentsPresenter> provideComponentsPresenterProvider;

    private MembersInjector<ComponentsFragment> componentsFragmentMembersInjector;

    private Provider<WhatsUpPresenter> provideWhatsUpPresenterProvider;

    private MembersInjector<WhatsUpFragment> whatsUpFragmentMembersInjector;

    private Provider<BannerPresenter> provideBannerPresenterProvider;

    private MembersInjector<BannersFragment> bannersFragmentMembersInjector;

    private MembersInjector<AnnouncementsToolbarFragment> announcementsToolbarFragmentMembersInjector;

    private MembersInjector<FollowUsToolbarFragment> followUsToolbarFragmentMembersInjector;

    private MembersInjector<QrToolbarFragment> qrToolbarFragmentMembersInjector;

    private EventLandingModule eventLandingModule;

    private EventLandingSubComponentImpl(EventLandingModule eventLandingModule) {
      this.eventLandingModule = Preconditions.checkNotNull(eventLandingModule);
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {

      // The landing presenter is one of four presenters that receive the URI opener and one of
      // four that receive the Zoom interactor.
      this.provideEventHomePresenterProvider =
          EventLandingModule_ProvideEventHomePresenterFactory.create(
              this.eventLandingModule,
              provideEventInteractorProvider,
              carbonReviewManagerProvider,
              zoomInteractorProvider,
              inAppBrowserProvider);

      // The fragment receives the URI opener and the review manager itself, in addition to the
      // presenter that already holds them, and it also receives the analytics manager.
      this.eventLandingFragmentMembersInjector =
          EventLandingFragment_MembersInjector.create(
              provideEventHomePresenterProvider, inAppBrowserProvider, carbonReviewManagerProvider, carbonAnalyticsManagerProvider);

      // The components presenter needs only the event interactor.
      this.provideComponentsPresenterProvider =
          EventLandingModule_ProvideComponentsPresenterFactory.create(
              this.eventLandingModule, provideEventInteractorProvider);

      this.componentsFragmentMembersInjector =
          ComponentsFragment_MembersInjector.create(provideComponentsPresenterProvider);

      // Three shared interactors (event, connection, attendee) go into the what's-up presenter.
      this.provideWhatsUpPresenterProvider =
          EventLandingModule_ProvideWhatsUpPresenterFactory.create(
              this.eventLandingModule,
              provideEventInteractorProvider,
              provideConnectionInteractorProvider,
              provideAttendeeInteractorProvider);

      this.whatsUpFragmentMembersInjector =
          WhatsUpFragment_MembersInjector.create(provideWhatsUpPresenterProvider, inAppBrowserProvider);

      // BannerPresenter is built from the module alone.
      this.provideBannerPresenterProvider =
          EventLandingModule_ProvideBannerPresenterFactory.create(this.eventLandingModule);

      this.bannersFragmentMembersInjector =
          BannersFragment_MembersInjector.create(provideBannerPresenterProvider, inAppBrowserProvider);

      // This injector and the follow-us and QR toolbar injectors below take only the analytics
      // manager, so those fragments receive no presenter from this component.
      this.announcementsToolbarFragmentMembersInjector =
          AnnouncementsToolbarFragment_MembersInjector.create(carbonAnalyticsManagerProvider);

      this.followUsToolbarFragmentMembersInjector =
          FollowUsToolbarFragment_MembersInjector.create(carbonAnalyticsManagerProvider);

      this.qrToolbarFragmentMembersInjector =
          QrToolbarFragment_MembersInjector.create(carbonAnalyticsManagerProvider);
    }

    @Override
    public void inject(EventLandingFragment fragment) {
      eventLandingFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(ComponentsFragment fragment) {
      componentsFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(WhatsUpFragment fragment) {
      whatsUpFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(BannersFragment fragment) {
      bannersFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(AnnouncementsToolbarFragment fragment) {
      announcementsToolbarFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(FollowUsToolbarFragment fragment) {
      followUsToolbarFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(QrToolbarFragment fragment) {
      qrToolbarFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * Returns the EventOverviewSubComponentImpl nested in this class. EventsSubComponentImpl has
     * its own class of the same name with identical wiring, so a change to one branch's wiring
     * does not reach the other.
     */
    @Override
    public EventOverviewSubComponent createEventOverviewSubComponent(
        EventOverviewModule eventOverviewModule) {
      return new EventOverviewSubComponentImpl(eventOverviewModule);
    }

    @Override
    public AnnouncementListSubComponent createAnnouncementListSubComponent(
        AnnouncementListModule announcementListModule) {
      return new AnnouncementListSubComponentImpl(announcementListModule);
    }

    @Override
    public FollowUsListSubComponent createFollowUsListSubComponent(
        FollowUsListModule followUsListModule) {
      return new FollowUsListSubComponentImpl(followUsListModule);
    }

    @Override
    public WallListSubComponent createWallListSubComponent(WallListModule wallListModule) {
      return new WallListSubComponentImpl(wallListModule);
    }

    @Override
    public CustomListSubComponent createCustomListSubComponent(
        CustomListModule customListModule) {
      return new CustomListSubComponentImpl(customListModule);
    }

    @Override
    public AgendaSubComponent createAgendaSubComponent(
        AgendaModule agendaModule) {
      return new AgendaSubComponentImpl(agendaModule);
    }

    @Override
    public AttendeeListSubComponent createAttendeeListSubComponent(
        AttendeeListModule attendeeListModule) {
      return new AttendeeListSubComponentImpl(attendeeListModule);
    }

    @Override
    public MapSubComponent createMapSubComponent(
        MapModule mapModule) {
      return new MapSubComponentImpl(mapModule);
    }

    @Override
    public GlobalSearchSubComponent createGlobalSearchSubComponent(
        GlobalSearchModule globalSearchModule){
      return new GlobalSearchSubComponentImpl(globalSearchModule);
    }

    /**
     * Wires a single toolbar fragment whose presenter searches across four shared interactors.
     */
    private final class GlobalSearchSubComponentImpl implements GlobalSearchSubComponent {
      private final GlobalSearchModule globalSearchModule;

      private Provider<GlobalSearchToolbarPresenter> provideGlobalSearchToolbarPresenterProvider;

      private MembersInjector<GlobalSearchToolbarFragment> globalSearchToolbarFragmentMembersInjector;

      private GlobalSearchSubComponentImpl(GlobalSearchModule globalSearchModule){
        this.globalSearchModule = Preconditions.checkNotNull(globalSearchModule);
        initialize();
      }

      @SuppressWarnings("unchecked")
      private void initialize() {
        // The argument order follows the factory's parameters: module, then event, session,
        // connection and attendee interactors.
        this.provideGlobalSearchToolbarPresenterProvider =
            GlobalSearchModule_ProvideGlobalSearchToolbarPresenterFactory
                .create(
                    this.globalSearchModule,
                    provideEventInteractorProvider,
                    provideSessionInteractorProvider,
                    provideConnectionInteractorProvider,
                    provideAttendeeInteractorProvider
                );
        // The URI opener goes to the fragment directly and is not passed into the global search
        // presenter.
        this.globalSearchToolbarFragmentMembersInjector =
            GlobalSearchToolbarFragment_MembersInjector.create(
                provideGlobalSearchToolbarPresenterProvider, inAppBrowserProvider);
      }

      @Override
      public void inject(GlobalSearchToolbarFragment fragment) {
        globalSearchToolbarFragmentMembersInjector.injectMembers(fragment);
      }
    }

    /**
     * The map toolbar has a presenter, but the map list toolbar receives only the analytics
     * manager.
     */
    private final class MapSubComponentImpl implements MapSubComponent {
      private final MapModule mapModule;

      private Provider<MapToolbarPresenter> provideMapToolbarPresenterProvider;

      private MembersInjector<MapToolbarFragment> mapToolbarFragmentMembersInjector;
      private MembersInjector<MapListToolbarFragment> mapListToolbarFragmentMembersInjector;

      private MapSubComponentImpl(MapModule mapModule){
        this.mapModule = Preconditions.checkNotNull(mapModule);
        initialize();
      }
      private void initialize() {
        // MapToolbarPresenter is built from the map module and the shared event interactor.
        this.provideMapToolbarPresenterProvider =
            MapModule_ProvideMapToolbarPresenterFactory
                .create(this.mapModule, provideEventInteractorProvider);
        this.mapToolbarFragmentMembersInjector =
            MapToolbarFragment_MembersInjector.create(provideMapToolbarPresenterProvider, carbonAnalyticsManagerProvider);
        this.mapListToolbarFragmentMembersInjector =
            MapListToolbarFragment_MembersInjector.create(carbonAnalyticsManagerProvider);
      }
      @Override
      public void inject(MapToolbarFragment fragment) {
        mapToolbarFragmentMembersInjector.injectMembers(fragment);
      }

      @Override
      public void inject(MapListToolbarFragment fragment) {
        mapListToolbarFragmentMembersInjector.injectMembers(fragment);
      }
    }

    /**
     * Wires one attendee list fragment. Its presenter combines event, attendee and connection
     * interactors, and the fragment also gets analytics.
     */
    private final class AttendeeListSubComponentImpl implements AttendeeListSubComponent {
      private final AttendeeListModule attendeeListModule;

      private Provider<AttendeeListPresenter> provideAttendeeListPresenterProvider;

      private MembersInjector<AttendeeListFragment> attendeeListFragmentMembersInjector;

      private AttendeeListSubComponentImpl(AttendeeListModule attendeeListModule){
        this.attendeeListModule = Preconditions.checkNotNull(attendeeListModule);
        initialize();
      }

      private void initialize() {
        this.provideAttendeeListPresenterProvider =
            AttendeeListModule_ProvideAttendeeListPresenterFactory
                .create(
                    this.attendeeListModule,
                    provideEventInteractorProvider,
                    provideAttendeeInteractorProvider,
                    provideConnectionInteractorProvider);
        this.attendeeListFragmentMembersInjector =
            AttendeeListFragment_MembersInjector
                .create(provideAttendeeListPresenterProvider, carbonAnalyticsManagerProvider);
      }

      @Override
      public void inject(AttendeeListFragment fragment) {
        attendeeListFragmentMembersInjector.injectMembers(fragment);
      }
    }

    /**
     * Injects the agenda toolbar and two agenda lists, and creates AgendaDetail subcomponents that
     * nest inside it.
     */
    private final class AgendaSubComponentImpl implements AgendaSubComponent {
      private final AgendaModule agendaModule;

      private Provider<AgendaToolbarPresenter> provideAgendaToolbarPresenterProvider;
      private MembersInjector<AgendaToolbarFragment> agendaToolbarFragmentMembersInjector;

      private Provider<AgendaListPresenter> provideAgendaListPresenterProvider;
      private MembersInjector<AgendaListFragment> agendaListFragmentMembersInjector;

      private Provider<MyAgendaListPresenter> provideMyAgendaListPresenterProvider;
      private MembersInjector<MyAgendaListFragment> myAgendaListFragmentMembersInjector;

      private AgendaSubComponentImpl(AgendaModule agendaModule){
        this.agendaModule = Preconditions.checkNotNull(agendaModule);
        initialize();
      }

      private void initialize(){
        // The toolbar presenter reads only the event interactor. The analytics manager goes to the
        // fragment.
        this.provideAgendaToolbarPresenterProvider =
            AgendaModule_ProvideAgendaToolbarPresenterFactory
                .create(
                  this.agendaModule,
                  provideEventInteractorProvider
                );
        this.agendaToolbarFragmentMembersInjector =
            AgendaToolbarFragment_MembersInjector
                .create(provideAgendaToolbarPresenterProvider, carbonAnalyticsManagerProvider);

        // The all-sessions list presenter receives the event, session and Zoom interactors plus
        // the URI opener.
        this.provideAgendaListPresenterProvider =
            AgendaModule_ProvideAgendaListPresenterFactory
                .create(
                    this.agendaModule,
                    provideEventInteractorProvider,
                    provideSessionInteractorProvider,
                    zoomInteractorProvider,
                    inAppBrowserProvider
                );
        this.agendaListFragmentMembersInjector =
            AgendaListFragment_MembersInjector
                .create(provideAgendaListPresenterProvider);

        // Same inputs as the all-sessions list plus the shared meeting interactor, in the order
        // the factory declares.
        this.provideMyAgendaListPresenterProvider =
            AgendaModule_ProvideMyAgendaListPresenterFactory
                .create(
                    this.agendaModule,
                    provideEventInteractorProvider,
                    provideSessionInteractorProvider,
                    provideMeetingInteractorProvider,
                    zoomInteractorProvider,
                    inAppBrowserProvider
                );
        this.myAgendaListFragmentMembersInjector =
            MyAgendaListFragment_MembersInjector
                .create(provideMyAgendaListPresenterProvider);
      }

      @Override
      public void inject(AgendaToolbarFragment fragment) {
        agendaToolbarFragmentMembersInjector.injectMembers(fragment);
      }

      @Override
      public void inject(AgendaListFragment fragment) {
        agendaListFragmentMembersInjector.injectMembers(fragment);
      }

      @Override
      public void inject(MyAgendaListFragment fragment) {
        myAgendaListFragmentMembersInjector.injectMembers(fragment);
      }

      @Override
      public AgendaDetailSubComponent createAgendaDetailSubComponent(
          AgendaDetailModule agendaDetailModule) {
        return new AgendaDetailSubComponentImpl(agendaDetailModule);
      }

      /**
       * Injects six fragments for one agenda entry. ItemListFragment, LocationListFragment and
       * PropertyListFragment are also injected by CustomItemDetailSubComponentImpl, and which
       * presenter they get depends on which subcomponent calls inject.
       */
      private final class AgendaDetailSubComponentImpl
          implements AgendaDetailSubComponent {
        private final AgendaDetailModule agendaDetailModule;

        private Provider<AgendaDetailToolbarPresenter> provideAgendaDetailToolbarPresenterProvider;
        private MembersInjector<AgendaDetailToolbarFragment> agendaDetailToolbarFragmentMembersInjector;

        private Provider<SessionDetailPresenter> provideSessionDetailPresenterProvider;
        private MembersInjector<SessionDetailFragment> sessionDetailFragmentMembersInjector;

        /**
         * Typed as the generic BaseAttendeeListPresenter over Attendee rather than a concrete
         * subclass, because PeopleFragment's injector is created with this provider type.
         */
        private Provider<BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>>> provideAttendeeListPresenterProvider;
        private MembersInjector<PeopleFragment> peopleFragmentMembersInjector;

        private Provider<LocationListPresenter> provideLocationListPresenterProvider;
        private MembersInjector<LocationListFragment> locationListFragmentMembersInjector;

        private Provider<ItemListPresenter> provideItemListPresenterProvider;
        private MembersInjector<ItemListFragment> itemListFragmentMembersInjector;

        private Provider<PropertyListPresenter> providePropertyListPresenterProvider;
        private MembersInjector<PropertyListFragment> propertyListFragmentMembersInjector;

        private AgendaDetailSubComponentImpl(AgendaDetailModule agendaDetailModule){
          this.agendaDetailModule = Preconditions.checkNotNull(agendaDetailModule);
          initialize();
        }

        private void initialize() {
          // The agenda detail toolbar presenter takes the same four providers, in the same order,
          // as the agenda list presenter.
          this.provideAgendaDetailToolbarPresenterProvider =
              AgendaDetailModule_ProvideAgendaDetailToolbarPresenterFactory
                  .create(
                    this.agendaDetailModule,
                      provideEventInteractorProvider,
                      provideSessionInteractorProvider,
                      zoomInteractorProvider,
                      inAppBrowserProvider
                  );
          // Analytics is passed to the toolbar fragment, not to its presenter.
          this.agendaDetailToolbarFragmentMembersInjector =
              AgendaDetailToolbarFragment_MembersInjector
                  .create(
                      provideAgendaDetailToolbarPresenterProvider,
                      carbonAnalyticsManagerProvider
                  );

          // The session detail presenter depends only on the shared session interactor.
          this.provideSessionDetailPresenterProvider =
              AgendaDetailModule_ProvideSessionDetailPresenterFactory
                  .create(
                      this.agendaDetailModule,
                      provideSessionInteractorProvider
                  );
          this.sessionDetailFragmentMembersInjector =
              SessionDetailFragment_MembersInjector
                  .create(provideSessionDetailPresenterProvider, inAppBrowserProvider);

          // Built from AgendaDetailModule, but it pulls the same three interactors as the
          // standalone attendee list presenter.
          this.provideAttendeeListPresenterProvider =
              AgendaDetailModule_ProvideAttendeeListPresenterFactory
                  .create(
                      this.agendaDetailModule,
                      provideEventInteractorProvider,
                      provideAttendeeInteractorProvider,
                      provideConnectionInteractorProvider
                  );
          this.peopleFragmentMembersInjector =
              PeopleFragment_MembersInjector
                  .create(provideAttendeeListPresenterProvider);

          // This location, item and property wiring uses AgendaDetailModule factories. The
          // matching fields in CustomItemDetailSubComponentImpl use CustomItemDetailModule
          // factories for the same fragment classes.
          this.provideLocationListPresenterProvider =
              AgendaDetailModule_ProvideLocationListPresenterFactory
                  .create(
                      this.agendaDetailModule,
                      provideEventInteractorProvider
                  );
          this.locationListFragmentMembersInjector =
              LocationListFragment_MembersInjector
                  .create(provideLocationListPresenterProvider);

          // The item list presenter reads the event and item interactors. The fragment separately
          // receives the URI opener.
          this.provideItemListPresenterProvider =
              AgendaDetailModule_ProvideItemListPresenterFactory
                  .create(
                      this.agendaDetailModule,
                      provideEventInteractorProvider,
                      provideItemInteractorProvider
                  );
          this.itemListFragmentMembersInjector =
              ItemListFragment_MembersInjector
                  .create(provideItemListPresenterProvider, inAppBrowserProvider);

          // The property list presenter reads only the event interactor. Its fragment also gets
          // the URI opener.
          this.providePropertyListPresenterProvider =
              AgendaDetailModule_ProvidePropertyListPresenterFactory
                  .create(
                      this.agendaDetailModule,
                      provideEventInteractorProvider
                  );
          this.propertyListFragmentMembersInjector =
              PropertyListFragment_MembersInjector
                  .create(providePropertyListPresenterProvider, inAppBrowserProvider);
        }

        @Override
        public void inject(AgendaDetailToolbarFragment fragment) {
          agendaDetailToolbarFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(SessionDetailFragment fragment) {
          sessionDetailFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(PeopleFragment fragment) {
          peopleFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(LocationListFragment fragment) {
          locationListFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(ItemListFragment fragment) {
          itemListFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(PropertyListFragment fragment) {
          propertyListFragmentMembersInjector.injectMembers(fragment);
        }
      }
    }

    /**
     * Injects the custom component list and creates CustomItemDetail subcomponents beneath it.
     */
    private final class CustomListSubComponentImpl implements CustomListSubComponent {
      private final CustomListModule customListModule;

      private Provider<CustomComponentListPresenter> provideCustomComponentListPresenterProvider;

      private MembersInjector<CustomComponentListFragment>
          customComponentListFragmentMembersInjector;

      private CustomListSubComponentImpl(CustomListModule customListModule) {
        this.customListModule = Preconditions.checkNotNull(customListModule);
        initialize();
      }

      private void initialize() {

        // The custom component list presenter depends on the shared event interactor only.
        this.provideCustomComponentListPresenterProvider =
            CustomListModule_ProvideCustomComponentListPresenterFactory.create(
                this.customListModule, provideEventInteractorProvider);

        // The fragment receives the presenter, URI opener and analytics in that order.
        this.customComponentListFragmentMembersInjector =
            CustomComponentListFragment_MembersInjector.create(
                provideCustomComponentListPresenterProvider, inAppBrowserProvider, carbonAnalyticsManagerProvider);
      }

      @Override
      public void inject(CustomComponentListFragment fragment) {
        customComponentListFragmentMembersInjector.injectMembers(fragment);
      }

      @Override
      public CustomItemDetailSubComponent createCustomItemDetailSubComponent(
          CustomItemDetailModule customItemDetailModule) {
        return new CustomItemDetailSubComponentImpl(customItemDetailModule);
      }

      /**
       * Detail page for a custom item. It shares fragment classes with the agenda detail page but
       * builds their presenters through CustomItemDetailModule, and it adds a session list.
       */
      private final class CustomItemDetailSubComponentImpl
          implements CustomItemDetailSubComponent {
        private Provider<CustomDetailPresenter> provideCustomDetailPresenterProvider;

        private MembersInjector<CustomDetailToolbarFragment>
            customDetailToolbarFragmentMembersInjector;

        private Provider<SessionListPresenter> provideSessionListPresenterProvider;

        private MembersInjector<SessionListFragment> sessionListFragmentMembersInjector;

        private Provider<LocationListPresenter> provideLocationListPresenterProvider;

        private MembersInjector<LocationListFragment> locationListFragmentMembersInjector;

        private Provider<ItemListPresenter> provideItemListPresenterProvider;

        private MembersInjector<ItemListFragment> itemListFragmentMembersInjector;

        private Provider<PropertyListPresenter> providePropertyListPresenterProvider;

        private MembersInjector<PropertyListFragment> propertyListFragmentMembersInjector;

        private CustomItemDetailModule customItemDetailModule;

        private CustomItemDetailSubComponentImpl(CustomItemDetailModule customItemDetailModule) {
          this.customItemDetailModule = Preconditions.checkNotNull(customItemDetailModule);
          initialize();
        }

        private void initialize() {

          // CustomDetailPresenter reads only the item interactor, unlike the agenda detail
          // toolbar, which uses event, session and Zoom.
          this.provideCustomDetailPresenterProvider =
              CustomItemDetailModule_ProvideCustomDetailPresenterFactory.create(
                  this.customItemDetailModule, provideItemInteractorProvider);

          this.customDetailToolbarFragmentMembersInjector =
              CustomDetailToolbarFragment_MembersInjector.create(
                  provideCustomDetailPresenterProvider, inAppBrowserProvider, carbonAnalyticsManagerProvider);

          // The session list presenter combines the event and session interactors.
          this.provideSessionListPresenterProvider =
              CustomItemDetailModule_ProvideSessionListPresenterFactory.create(
                  this.customItemDetailModule,
                  provideEventInteractorProvider,
                  provideSessionInteractorProvider);

          this.sessionListFragmentMembersInjector =
              SessionListFragment_MembersInjector.create(provideSessionListPresenterProvider);

          this.provideLocationListPresenterProvider =
              CustomItemDetailModule_ProvideLocationListPresenterFactory.create(
                  this.customItemDetailModule, provideEventInteractorProvider);

          this.locationListFragmentMembersInjector =
              LocationListFragment_MembersInjector.create(provideLocationListPresenterProvider);

          // Same two interactors as the agenda-detail item list, supplied through this
          // subcomponent's module.
          this.provideItemListPresenterProvider =
              CustomItemDetailModule_ProvideItemListPresenterFactory.create(
                  this.customItemDetailModule,
                  provideEventInteractorProvider,
                  provideItemInteractorProvider);

          this.itemListFragmentMembersInjector =
              ItemListFragment_MembersInjector.create(provideItemListPresenterProvider, inAppBrowserProvider);

          this.providePropertyListPresenterProvider =
              CustomItemDetailModule_ProvidePropertyListPresenterFactory.create(
                  this.customItemDetailModule, provideEventInteractorProvider);

          this.propertyListFragmentMembersInjector =
              PropertyListFragment_MembersInjector.create(providePropertyListPresenterProvider, inAppBrowserProvider);
        }

        @Override
        public void inject(CustomDetailToolbarFragment fragment) {
          customDetailToolbarFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(LocationListFragment fragment) {
          locationListFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(SessionListFragment fragment) {
          sessionListFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(ItemListFragment fragment) {
          itemListFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(PropertyListFragment fragment) {
          propertyListFragmentMembersInjector.injectMembers(fragment);
        }
      }
    }

    /**
     * Injects the wall toolbar and the wall list, and creates PostCreate and WallPostDetail
     * subcomponents.
     */
    private final class WallListSubComponentImpl implements WallListSubComponent {
      private final WallListModule wallListModule;

      private Provider<WallListPresenter> provideWallListPresenterProvider;
      private MembersInjector<WallToolbarFragment> wallToolbarFragmentMembersInjector;
      private MembersInjector<WallListFragment> wallListFragmentMembersInjector;

      private WallListSubComponentImpl(WallListModule wallListModule){
        this.wallListModule = Preconditions.checkNotNull(wallListModule);
        initialize();
      }

      private void initialize() {
        // The toolbar injector depends only on analytics, so it can be built before the presenter
        // provider without any ordering issue.
        this.wallToolbarFragmentMembersInjector =
            WallToolbarFragment_MembersInjector
                .create(carbonAnalyticsManagerProvider);
        // The wall list presenter receives the event, wall and connection interactors.
        this.provideWallListPresenterProvider =
            WallListModule_ProvideWallListPresenterFactory
                .create(
                    this.wallListModule,
                    provideEventInteractorProvider,
                    provideWallInteractorProvider,
                    provideConnectionInteractorProvider
                );
        this.wallListFragmentMembersInjector =
            WallListFragment_MembersInjector
                .create(provideWallListPresenterProvider);
      }

      @Override
      public void inject(WallToolbarFragment wallToolbarFragment) {
        wallToolbarFragmentMembersInjector.injectMembers(wallToolbarFragment);
      }

      @Override
      public void inject(WallListFragment wallListFragment) {
        wallListFragmentMembersInjector.injectMembers(wallListFragment);
      }

      @Override
      public WallPostDetailSubComponent createWallPostDetailSubComponent(
          WallPostDetailModule wallPostDetailModule) {
        return new WallPostDetailSubComponentImpl(wallPostDetailModule);
      }

      @Override
      public PostCreateSubComponent createPostCreateSubComponent(
          PostCreateModule postCreateModule) {
        return new PostCreateSubComponentImpl(postCreateModule);
      }

      /**
       * Wires only the post-creation toolbar. Its presenter is built from the module and the
       * shared wall interactor.
       */
      private final class PostCreateSubComponentImpl
          implements PostCreateSubComponent {
        private final PostCreateModule postCreateModule;

        private Provider<PostCreateToolbarPresenter> providePostCreateToolbarPresenterProvider;

        private MembersInjector<PostCreateToolbarFragment> postCreateToolbarFragmentMembersInjector;

        private PostCreateSubComponentImpl(PostCreateModule postCreateModule){
          this.postCreateModule = Preconditions.checkNotNull(postCreateModule);
          initialize();
        }

        private void initialize(){
          this.providePostCreateToolbarPresenterProvider =
              PostCreateModule_ProvidePostCreateToolbarPresenterFactory
                  .create(
                      this.postCreateModule,
                      provideWallInteractorProvider
                  );
          this.postCreateToolbarFragmentMembersInjector =
              PostCreateToolbarFragment_MembersInjector
                  .create(providePostCreateToolbarPresenterProvider);
        }

        @Override
        public void inject(PostCreateToolbarFragment postCreateToolbarFragment) {
          postCreateToolbarFragmentMembersInjector.injectMembers(postCreateToolbarFragment);
        }
      }

      /**
       * Injects the post detail toolbar, the comment list and the liker list. All three presenters
       * share the parent's wall and connection interactors.
       */
      private final class WallPostDetailSubComponentImpl
          implements WallPostDetailSubComponent {
        private final WallPostDetailModule wallPostDetailModule;

        private Provider<WallPostDetailPresenter> provideWallPostDetailPresenterProvider;
        private MembersInjector<WallPostDetailToolbarFragment> wallPostDetailToolbarFragmentMembersInjector;

        private Provider<CommentListPresenter> provideCommentListPresenterProvider;
        private MembersInjector<CommentListFragment> commentListFragmentMembersInjector;

        private Provider<LikerListPresenter> provideLikerListPresenterProvider;
        private MembersInjector<LikerListFragment> likerListFragmentMembersInjector;

        private WallPostDetailSubComponentImpl(WallPostDetailModule wallPostDetailModule){
          this.wallPostDetailModule = Preconditions.checkNotNull(wallPostDetailModule);
          initialize();
        }

        private void initialize() {
          // The post detail presenter takes the same three interactors as the wall list presenter.
          this.provideWallPostDetailPresenterProvider =
              WallPostDetailModule_ProvideWallPostDetailPresenterFactory
                  .create(
                      this.wallPostDetailModule,
                      provideEventInteractorProvider,
                      provideWallInteractorProvider,
                      provideConnectionInteractorProvider
                  );
          this.wallPostDetailToolbarFragmentMembersInjector =
              WallPostDetailToolbarFragment_MembersInjector
                  .create(provideWallPostDetailPresenterProvider, carbonAnalyticsManagerProvider);

          // Comments and likers each get their own presenter, built from the wall and connection
          // interactors.
          this.provideCommentListPresenterProvider =
              WallPostDetailModule_ProvideCommentListPresenterFactory
                  .create(
                      this.wallPostDetailModule,
                      provideWallInteractorProvider,
                      provideConnectionInteractorProvider
                  );
          this.commentListFragmentMembersInjector =
              CommentListFragment_MembersInjector
                  .create(provideCommentListPresenterProvider);

          this.provideLikerListPresenterProvider =
              WallPostDetailModule_ProvideLikerListPresenterFactory
                  .create(
                      this.wallPostDetailModule,
                      provideWallInteractorProvider,
                      provideConnectionInteractorProvider
                  );
          this.likerListFragmentMembersInjector =
              LikerListFragment_MembersInjector
                  .create(provideLikerListPresenterProvider);
        }

        @Override
        public void inject(WallPostDetailToolbarFragment wallPostDetailToolbarFragment) {
          wallPostDetailToolbarFragmentMembersInjector.injectMembers(wallPostDetailToolbarFragment);
        }

        @Override
        public void inject(CommentListFragment commentListFragment) {
          commentListFragmentMembersInjector.injectMembers(commentListFragment);
        }

        @Override
        public void inject(LikerListFragment likerListFragment) {
          likerListFragmentMembersInjector.injectMembers(likerListFragment);
        }
      }
    }

    /**
     * Wires the follow-us list. Its presenter depends on the event interactor alone.
     */
    private final class FollowUsListSubComponentImpl implements FollowUsListSubComponent {
      private final FollowUsListModule followUsListModule;

      private Provider<FollowUsListPresenter> provideFollowUsListPresenterProvider;

      private MembersInjector<FollowUsListFragment> followUsListFragmentMembersInjector;

      private FollowUsListSubComponentImpl(FollowUsListModule followUsListModule) {
        this.followUsListModule = Preconditions.checkNotNull(followUsListModule);
        initialize();
      }

      private void initialize() {

        this.provideFollowUsListPresenterProvider =
            FollowUsListModule_ProvideFollowUsListPresenterFactory.create(
                this.followUsListModule, provideEventInteractorProvider);

        this.followUsListFragmentMembersInjector =
            FollowUsListFragment_MembersInjector.create(provideFollowUsListPresenterProvider);
      }

      @Override
      public void inject(FollowUsListFragment fragment) {
        followUsListFragmentMembersInjector.injectMembers(fragment);
      }
    }

    /**
     * Wires the announcement list. The fragment gets the URI opener alongside its presenter.
     */
    private final class AnnouncementListSubComponentImpl implements AnnouncementListSubComponent {
      private final AnnouncementListModule announcementListModule;

      private Provider<AnnouncementListPresenter> provideAnnouncementListPresenterProvider;

      private MembersInjector<AnnouncementListFragment> announcementListFragmentMembersInjector;

      private AnnouncementListSubComponentImpl(AnnouncementListModule announcementListModule) {
        this.announcementListModule = Preconditions.checkNotNull(announcementListModule);
        initialize();
      }

      private void initialize() {

        this.provideAnnouncementListPresenterProvider =
            AnnouncementListModule_ProvideAnnouncementListPresenterFactory.create(
                this.announcementListModule, provideEventInteractorProvider);

        this.announcementListFragmentMembersInjector =
            AnnouncementListFragment_MembersInjector.create(
                provideAnnouncementListPresenterProvider, inAppBrowserProvider);
      }

      @Override
      public void inject(AnnouncementListFragment fragment) {
        announcementListFragmentMembersInjector.injectMembers(fragment);
      }
    }

    /**
     * Event overview reached from the landing branch. The presenter is built from the module and
     * event interactor, and the fragment also receives the URI opener and analytics.
     */
    private final class EventOverviewSubComponentImpl implements EventOverviewSubComponent {
      private final EventOverviewModule eventOverviewModule;

      private Provider<EventOverviewPresenter> provideEventOverviewPresenterProvider;

      private MembersInjector<EventOverviewFragment> eventOverviewFragmentMembersInjector;

      private EventOverviewSubComponentImpl(EventOverviewModule eventOverviewModule) {
        this.eventOverviewModule = Preconditions.checkNotNull(eventOverviewModule);
        initialize();
      }

      private void initialize() {

        this.provideEventOverviewPresenterProvider =
            EventOverviewModule_ProvideEventOverviewPresenterFactory.create(
                this.eventOverviewModule, provideEventInteractorProvider);

        this.eventOverviewFragmentMembersInjector =
            EventOverviewFragment_MembersInjector.create(
                provideEventOverviewPresenterProvider, inAppBrowserProvider, carbonAnalyticsManagerProvider);
      }

      @Override
      public void inject(EventOverviewFragment fragment) {
        eventOverviewFragmentMembersInjector.injectMembers(fragment);
      }
    }
  }

  /**
   * Injects MeFragment and creates Account and Settings subcomponents that nest inside it.
   */
  private final class MeSubComponentImpl implements MeSubComponent {
    private Provider<MeToolbarPresenter> provideMeToolbarPresenterProvider;

    private MembersInjector<MeFragment> meFragmentMembersInjector;

    private MeModule meModule;

    private MeSubComponentImpl(MeModule meModule) {
      this.meModule = Preconditions.checkNotNull(meModule);
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {

      // MeToolbarPresenter combines the shared user and account interactors.
      this.provideMeToolbarPresenterProvider =
          MeModule_ProvideMeToolbarPresenterFactory.create(
              this.meModule, provideUserInteractorProvider,
              provideAccountInteractorProvider);

      this.meFragmentMembersInjector =
          MeFragment_MembersInjector.create(provideMeToolbarPresenterProvider);
    }

    @Override
    public void inject(MeFragment fragment) {
      meFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public AccountSubComponent createAccountSubComponent(AccountModule accountModule) {
      return new AccountSubComponentImpl(accountModule);
    }

    @Override
    public SettingsSubComponent createSettingsSubComponent(SettingsModule settingsModule) {
      return new SettingsSubComponentImpl(settingsModule);
    }

    /**
     * Wires the settings screen. Its presenter draws on five parent providers, the most of any
     * presenter in this subcomponent tree.
     */
    private final class SettingsSubComponentImpl implements SettingsSubComponent {
      private Provider<SettingsPresenter> provideSettingsPresenterProvider;

      private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

      private SettingsModule settingsModule;

      private SettingsSubComponentImpl(SettingsModule settingsModule) {
        this.settingsModule = Preconditions.checkNotNull(settingsModule);
        initialize();
      }

      @SuppressWarnings("unchecked")
      private void initialize() {

        // The only presenter that receives the LinkedIn auth interactor. It also gets the raw
        // session manager from AppComponent.
        this.provideSettingsPresenterProvider =
            SettingsModule_ProvideSettingsPresenterFactory.create(
                this.settingsModule,
                sessionManagerProvider,
                provideUserInteractorProvider,
                linkedInAuthInteractorProvider,
                provideEventInteractorProvider,
                carbonReviewManagerProvider);

        // The first argument here is the URI opener, not the presenter, matching
        // SettingsFragment_MembersInjector.create's parameter order.
        this.settingsFragmentMembersInjector =
            SettingsFragment_MembersInjector.create(inAppBrowserProvider, provideSettingsPresenterProvider, carbonReviewManagerProvider);
      }

      @Override
      public void inject(SettingsFragment fragment) {
        settingsFragmentMembersInjector.injectMembers(fragment);
      }
    }

    /**
     * Wires three account fragments. Every presenter is built from AccountModule and the shared
     * account interactor.
     */
    private final class AccountSubComponentImpl implements AccountSubComponent {
      private Provider<AccountListPresenter> provideAccountListPresenterProvider;

      private MembersInjector<AccountListFragment> accountListFragmentMembersInjector;

      private Provider<AccountUpdatePresenter> provideAccountUpdatePresenterProvider;

      private MembersInjector<AccountUpdateFragment> accountUpdateFragmentMembersInjector;

      private Provider<AccountAddPresenter> provideAccountAddPresenterProvider;

      private MembersInjector<AccountAddFragment> accountAddFragmentMembersInjector;

      private AccountModule accountModule;

      private AccountSubComponentImpl(AccountModule accountModule) {
        this.accountModule = Preconditions.checkNotNull(accountModule);
        initialize();
      }

      @SuppressWarnings("unchecked")
      private void initialize() {

        this.provideAccountListPresenterProvider =
            AccountModule_ProvideAccountListPresenterFactory.create(
                this.accountModule, provideAccountInteractorProvider);

        this.accountListFragmentMembersInjector =
            AccountListFragment_MembersInjector.create(provideAccountListPresenterProvider);

        this.provideAccountUpdatePresenterProvider =
            AccountModule_ProvideAccountUpdatePresenterFactory.create(
                this.accountModule, provideAccountInteractorProvider);

        // AccountUpdateFragment receives two presenters: one from the list provider and one from
        // the update provider, so it asks each unscoped provider separately.
        this.accountUpdateFragmentMembersInjector =
            AccountUpdateFragment_MembersInjector.create(
                provideAccountListPresenterProvider, provideAccountUpdatePresenterProvider);

        this.provideAccountAddPresenterProvider =
            AccountModule_ProvideAccountAddPresenterFactory.create(
                this.accountModule, provideAccountInteractorProvider);

        this.accountAddFragmentMembersInjector =
            AccountAddFragment_MembersInjector.create(provideAccountAddPresenterProvider);
      }

      @Override
      public void inject(AccountListFragment fragment) {
        accountListFragmentMembersInjector.injectMembers(fragment);
      }

      @Override
      public void inject(EditAccountsFragment fragment) {
        // EditAccountsFragment has a no-op injector, so calling inject on it leaves the fragment
        // unchanged.
        MembersInjectors.<EditAccountsFragment>noOp().injectMembers(fragment);
      }

      @Override
      public void inject(AccountUpdateFragment fragment) {
        accountUpdateFragmentMembersInjector.injectMembers(fragment);
      }

      @Override
      public void inject(AccountAddFragment fragment) {
        accountAddFragmentMembersInjector.injectMembers(fragment);
      }
    }
  }

  /**
   * Injects the events toolbar and four event lists, and creates Search and EventOverview
   * subcomponents under it. Every presenter here depends only on its module and the shared event
   * interactor.
   */
  private final class EventsSubComponentImpl implements EventsSubComponent {
    private Provider<EventsToolbarPresenter> provideEventsToolbarPresenterProvider;

    private MembersInjector<EventsFragment> eventsFragmentMembersInjector;

    private Provider<FeaturedEventListPresenter> provideFeaturedListPresenterProvider;

    private MembersInjector<FeaturedEventListFragment> featuredEventListFragmentMembersInjector;

    private Provider<MyEventListPresenter> provideMyEventListPresenterProvider;

    private MembersInjector<MyEventListFragment> myEventListFragmentMembersInjector;

    private Provider<PastEventListPresenter> providePastEventListPresenterProvider;

    private MembersInjector<PastEventListFragment> pastEventListFragmentMembersInjector;

    private Provider<UpcomingEventListPresenter> provideUpcomingEventListPresenterProvider;

    private MembersInjector<UpcomingEventListFragment> upcomingEventListFragmentMembersInjector;

    private EventsModule eventsModule;

    private EventsSubComponentImpl(EventsModule eventsModule) {
      this.eventsModule = Preconditions.checkNotNull(eventsModule);
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {

      this.provideEventsToolbarPresenterProvider =
          EventsModule_ProvideEventsToolbarPresenterFactory.create(
              this.eventsModule, provideEventInteractorProvider);

      // EventsFragment receives the toolbar presenter, the URI opener and analytics.
      this.eventsFragmentMembersInjector =
          EventsFragment_MembersInjector.create(provideEventsToolbarPresenterProvider,
                  inAppBrowserProvider, carbonAnalyticsManagerProvider);

      this.provideFeaturedListPresenterProvider =
          EventsModule_ProvideFeaturedListPresenterFactory.create(
              this.eventsModule, provideEventInteractorProvider);

      this.featuredEventListFragmentMembersInjector =
          FeaturedEventListFragment_MembersInjector.create(provideFeaturedListPresenterProvider);

      this.provideMyEventListPresenterProvider =
          EventsModule_ProvideMyEventListPresenterFactory.create(
              this.eventsModule, provideEventInteractorProvider);

      this.myEventListFragmentMembersInjector =
          MyEventListFragment_MembersInjector.create(provideMyEventListPresenterProvider);

      this.providePastEventListPresenterProvider =
          EventsModule_ProvidePastEventListPresenterFactory.create(
              this.eventsModule, provideEventInteractorProvider);

      this.pastEventListFragmentMembersInjector =
          PastEventListFragment_MembersInjector.create(providePastEventListPresenterProvider);

      this.provideUpcomingEventListPresenterProvider =
          EventsModule_ProvideUpcomingEventListPresenterFactory.create(
              this.eventsModule, provideEventInteractorProvider);

      this.upcomingEventListFragmentMembersInjector =
          UpcomingEventListFragment_MembersInjector.create(provideUpcomingEventListPresenterProvider);
    }

    @Override
    public void inject(EventsFragment fragment) {
      eventsFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(FeaturedEventListFragment fragment) {
      featuredEventListFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(MyEventListFragment fragment) {
      myEventListFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(PastEventListFragment fragment) {
      pastEventListFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(UpcomingEventListFragment fragment) {
      upcomingEventListFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public SearchSubComponent createSearchSubComponent(SearchModule searchModule) {
      return new SearchSubComponentImpl(searchModule);
    }

    @Override
    public EventOverviewSubComponent createEventOverviewSubComponent(
        EventOverviewModule eventOverviewModule) {
      // Builds the overview subcomponent defined inside this class, not the one nested in
      // EventLandingSubComponentImpl.
      return new EventOverviewSubComponentImpl(eventOverviewModule);
    }

    /**
     * Wired the same way as the landing branch's overview subcomponent: module plus event
     * interactor for the presenter, and URI opener plus analytics for the fragment.
     */
    private final class EventOverviewSubComponentImpl implements EventOverviewSubComponent {
      private final EventOverviewModule eventOverviewModule;

      private Provider<EventOverviewPresenter> provideEventOverviewPresenterProvider;

      private MembersInjector<EventOverviewFragment> eventOverviewFragmentMembersInjector;

      private EventOverviewSubComponentImpl(EventOverviewModule eventOverviewModule) {
        this.eventOverviewModule = Preconditions.checkNotNull(eventOverviewModule);
        initialize();
      }

      private void initialize() {

        this.provideEventOverviewPresenterProvider =
            EventOverviewModule_ProvideEventOverviewPresenterFactory.create(
                this.eventOverviewModule, provideEventInteractorProvider);

        this.eventOverviewFragmentMembersInjector =
            EventOverviewFragment_MembersInjector.create(provideEventOverviewPresenterProvider, inAppBrowserProvider, carbonAnalyticsManagerProvider);
      }

      @Override
      public void inject(EventOverviewFragment fragment) {
        eventOverviewFragmentMembersInjector.injectMembers(fragment);
      }
    }

    /**
     * Injects the search fragment and two result lists. The past and upcoming lists both get a
     * SearchResultPresenter and differ only in which module method builds it.
     */
    private final class SearchSubComponentImpl implements SearchSubComponent {
      private final SearchModule searchModule;

      private Provider<SearchFragmentPresenter> provideSearchPresenterProvider;

      private MembersInjector<SearchFragment> searchFragmentMembersInjector;

      private Provider<SearchResultPresenter> providePastSearchResultListPresenterProvider;

      private MembersInjector<SearchPastEventListFragment> searchPastEventListFragmentMembersInjector;

      private Provider<SearchResultPresenter> provideUpcomingSearchResultListPresenterProvider;

      private MembersInjector<SearchUpcomingEventListFragment> searchUpcomingEventListFragmentMembersInjector;

      private SearchSubComponentImpl(SearchModule searchModule) {
        this.searchModule = Preconditions.checkNotNull(searchModule);
        initialize();
      }

      @SuppressWarnings("unchecked")
      private void initialize() {

        this.provideSearchPresenterProvider =
            SearchModule_ProvideSearchPresenterFactory.create(
                this.searchModule, provideEventInteractorProvider);

        this.searchFragmentMembersInjector =
            SearchFragment_MembersInjector.create(provideSearchPresenterProvider);

        // The past and upcoming providers have the same type. Each field is tied to its own module
        // factory, so swapping the two fields' factories would compile but would give each list
        // the other's presenter.
        this.providePastSearchResultListPresenterProvider =
            SearchModule_ProvidePastSearchResultListPresenterFactory.create(
                this.searchModule, provideEventInteractorProvider);

        this.searchPastEventListFragmentMembersInjector =
            SearchPastEventListFragment_MembersInjector.create(
                providePastSearchResultListPresenterProvider);

        this.provideUpcomingSearchResultListPresenterProvider =
            SearchModule_ProvideUpcomingSearchResultListPresenterFactory.create(
                this.searchModule, provideEventInteractorProvider);

        this.searchUpcomingEventListFragmentMembersInjector =
            SearchUpcomingEventListFragment_MembersInjector.create(
                provideUpcomingSearchResultListPresenterProvider);
      }

      @Override
      public void inject(SearchFragment fragment) {
        searchFragmentMembersInjector.injectMembers(fragment);
      }

      @Override
      public void inject(SearchPastEventListFragment fragment) {
        searchPastEventListFragmentMembersInjector.injectMembers(fragment);
      }

      @Override
      public void inject(SearchUpcomingEventListFragment fragment) {
        searchUpcomingEventListFragmentMembersInjector.injectMembers(fragment);
      }
    }
  }

  /**
   * Collects the two inputs for a component. Setters return this for chaining, and calling a
   * setter twice keeps the last value.
   */
  public static final class Builder {
    private HomeControllerModule homeControllerModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Produces a new component each time it is called, so two builds from one Builder yield
     * separate sets of memoized interactors.
     */
    public HomeControllerComponent build() {
      // A missing module is replaced with a fresh HomeControllerModule, so callers need to set one
      // only to supply their own.
      if (homeControllerModule == null) {
        this.homeControllerModule = new HomeControllerModule();
      }
      // The AppComponent has no default. A missing one fails here with IllegalStateException,
      // before any provider captures a null appComponent.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeControllerComponent(this);
    }

    public Builder homeControllerModule(HomeControllerModule homeControllerModule) {
      // A null module is rejected immediately with NullPointerException instead of being silently
      // replaced at build time.
      this.homeControllerModule = Preconditions.checkNotNull(homeControllerModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Rejects null with NullPointerException, so the only way to reach the IllegalStateException
      // in build() is never calling this setter.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
