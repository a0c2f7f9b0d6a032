/*
 * Loads the all-sessions agenda. After the base fetch step, it waits 400 ms on a new thread and
 * then reads the component's sessions through EventInteractor. It copies them into an ArrayList
 * and turns that into a list with start-time headers through SessionHelper. The result arrives on
 * the main thread at a SessionDisposableObserver, whose subscription is added to the presenter's
 * disposables.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.all;

import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.provider.network.interactor.zoom.ZoomInteractor;
import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListPresenterImpl;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The agenda tab with every session of the component, with time headers.
 */
public class AgendaListPresenterImpl extends BaseAgendaListPresenterImpl<AgendaListView> implements AgendaListPresenter {

    public AgendaListPresenterImpl(EventInteractor eventInteractor,
                                   SessionInteractor sessionInteractor,
                                   ZoomInteractor zoomInteractor,
                                   OpenUriProvider openUriProvider) {
        super(eventInteractor, sessionInteractor, zoomInteractor, openUriProvider);
    }

    @Override
    public void executeFetchingSessionList(long componentId, String timezone) {
        // The base fetch runs first, and this class then adds its own subscription; both use the
        // same componentId and timezone.
        super.executeFetchingSessionList(componentId, timezone);
        addDisposable(prepareSessionList(componentId, timezone)
                .subscribeWith(new SessionDisposableObserver()));
    }

    @Override
    protected Single<ArrayList<Session>> prepareSessionList(long componentId, String timezone) {
        // No session is read until the timer completes. An error from the read or from the header
        // step goes to the observer, not past it.
        return Completable.timer(400, TimeUnit.MILLISECONDS, Schedulers.newThread())
                .andThen(eventInteractor.getComponentSessionsCopy(componentId))
                .map(ArrayList::new)
                .flatMap(SessionHelper::getSessionListAsStarterHeader)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
