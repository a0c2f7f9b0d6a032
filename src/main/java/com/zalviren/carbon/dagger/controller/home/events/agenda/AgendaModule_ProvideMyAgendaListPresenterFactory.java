/*
 * Builds a MyAgendaListPresenter through AgendaModule.provideMyAgendaListPresenter from five
 * dependencies: event, session, meeting and zoom interactors and an OpenUriProvider. The
 * constructor or create keeps one provider per dependency. Each get() resolves all five in
 * parameter order, calls the module and throws if the module returns null.
 * proxyProvideMyAgendaListPresenter performs the same module call with ready-made instances and
 * returns whatever the module gives, null included.
 */
package com.zalviren.carbon.dagger.controller.home.events.agenda;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.provider.network.interactor.zoom.ZoomInteractor;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListPresenter;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AgendaModule_ProvideMyAgendaListPresenterFactory implements Factory<MyAgendaListPresenter> {
  private final AgendaModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  /**
   * The meeting interactor is the one dependency this factory has beyond the all-agenda list
   * factory; it sits third both in the constructor and in the module call.
   */
  private final Provider<MeetingInteractor> meetingInteractorProvider;

  private final Provider<ZoomInteractor> zoomInteractorProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  public AgendaModule_ProvideMyAgendaListPresenterFactory(AgendaModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<MeetingInteractor> meetingInteractorProvider,
      Provider<ZoomInteractor> zoomInteractorProvider,
      Provider<OpenUriProvider> openUriProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
    this.meetingInteractorProvider = meetingInteractorProvider;
    this.zoomInteractorProvider = zoomInteractorProvider;
    this.openUriProvider = openUriProvider;
  }

  @Override
  public MyAgendaListPresenter get() {
    // The five provider calls run left to right before the module is invoked, so a failure in an
    // earlier provider stops the later ones from being asked at all. A null presenter from the
    // module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideMyAgendaListPresenter(eventInteractorProvider.get(), sessionInteractorProvider.get(), meetingInteractorProvider.get(), zoomInteractorProvider.get(), openUriProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyAgendaListPresenter> create(AgendaModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<MeetingInteractor> meetingInteractorProvider,
      Provider<ZoomInteractor> zoomInteractorProvider,
      Provider<OpenUriProvider> openUriProvider) {
    // Arguments are forwarded positionally. Because each Provider has a different type argument,
    // swapping two of them would fail to compile rather than silently miswire.
    return new AgendaModule_ProvideMyAgendaListPresenterFactory(module, eventInteractorProvider, sessionInteractorProvider, meetingInteractorProvider, zoomInteractorProvider, openUriProvider);
  }

  /** Proxies {@link AgendaModule#provideMyAgendaListPresenter(EventInteractor, SessionInteractor, MeetingInteractor, ZoomInteractor, OpenUriProvider)}. */
  public static MyAgendaListPresenter proxyProvideMyAgendaListPresenter(AgendaModule instance,
      EventInteractor eventInteractor, SessionInteractor sessionInteractor,
      MeetingInteractor meetingInteractor, ZoomInteractor zoomInteractor,
      OpenUriProvider openUriProvider) {
    // Bypasses both the providers and the null check that get() applies.
    return instance.provideMyAgendaListPresenter(eventInteractor, sessionInteractor, meetingInteractor, zoomInteractor, openUriProvider);
  }
}
