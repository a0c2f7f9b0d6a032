/*
 * Dagger members injector that sets PeopleFragment's presenter field from a provider.
 * injectMembers does this for a whole instance, and injectPresenter does it for that field alone.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.people;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PeopleFragment_MembersInjector implements MembersInjector<PeopleFragment> {
  private final Provider<BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>>> presenterProvider;

  public PeopleFragment_MembersInjector(
      Provider<BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PeopleFragment> create(
      Provider<BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>>> presenterProvider) {
    return new PeopleFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PeopleFragment instance) {
    // A null fragment is rejected with a NullPointerException before the provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, and the field gets whatever its scope returns.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      PeopleFragment instance, Provider<BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>>> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
