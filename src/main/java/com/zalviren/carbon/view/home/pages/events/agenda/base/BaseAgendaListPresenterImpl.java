/*
 * Shared presenter logic for agenda session lists: subclasses supply the session query through
 * prepareSessionList, and this class decides when it runs and passes the result to the view.
 * executeFetchingSessionList records the component id and timezone, and executeListTask reuses
 * them for a delayed refresh. Because of that, executeFetchingSessionList must be called before a
 * refresh can target the right component. Session list update events from the event bus trigger
 * that refresh. A Realm instance lives from attachView to detachView, and the live and replay
 * actions fetch a Zoom configuration for the event before handing off to SessionHelper.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.base;

import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.event.UpdateSessionListEvent;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.provider.network.interactor.zoom.ZoomInteractor;
import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListPresenterImpl;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public abstract class BaseAgendaListPresenterImpl<BaseAgendaListViewType extends BaseAgendaListView> extends BaseSessionListPresenterImpl<BaseAgendaListViewType>
        implements BaseAgendaListPresenter<BaseAgendaListViewType> {

    /**
     * Opened in attachView and closed in detachView, so subclasses can only use it while a view is
     * attached.
     */
    protected Realm realm;
    /**
     * Set by executeFetchingSessionList and reused by every later executeListTask; until that
     * first call it stays 0 and timezone stays null.
     */
    private long componentId;
    private String timezone;

    private final ZoomInteractor zoomInteractor;

    private final OpenUriProvider openUriProvider;

    public BaseAgendaListPresenterImpl(EventInteractor eventInteractor,
                                       SessionInteractor sessionInteractor,
                                       ZoomInteractor zoomInteractor,
                                       OpenUriProvider openUriProvider) {
        super(eventInteractor, sessionInteractor);

        this.zoomInteractor = zoomInteractor;

        this.openUriProvider = openUriProvider;
    }

    /**
     * Builds the complete list for one component; executeListTask calls it with the stored
     * component id and timezone.
     */
    protected abstract Single<ArrayList<Session>> prepareSessionList(long componentId, String timezone);

    @Override
    public void executeFetchingSessionList(long componentId, String timezone) {
        // Only records the arguments here, so a subclass that wants an immediate load must
        // subscribe on its own.
        this.componentId = componentId;
        this.timezone = timezone;
    }

    @Override
    public void executeListTask() {
        // Clearing earlier list operations first lets a new refresh take the place of a pending
        // one instead of running beside it.
        clearListOperationsDisposable();

        // prepareSessionList is called right away with the stored values, but its Single is only
        // subscribed once the 2000 ms main-thread timer completes.
        addListOperationsDisposable(
                Completable.timer(2000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .andThen(prepareSessionList(componentId, timezone))
                        .subscribeWith(new FrameSingleObserver<ArrayList<Session>>() {
                            @Override
                            public void onSuccess(ArrayList<Session> sessionList) {
                                super.onSuccess(sessionList);
                                // An exception thrown while filling the view is logged rather than
                                // escaping onSuccess.
                                try {
                                    view.fillItemList(sessionList);
                                } catch (Exception ex) {
                                    Logger.e(TAG, "executeListTask: onSuccess: ", ex);
                                }
                            }
                        })
        );
    }

    @Override
    public void attachView(BaseAgendaListViewType view, CompositeDisposable compositeDisposable) {
        // Opened before the superclass attach, so the instance already exists when any attach work
        // runs; detachView closes it through RealmInteractorImpl.
        realm = Realm.getDefaultInstance();

        super.attachView(view, compositeDisposable);
    }

    @Override
    public void detachView(boolean isRotating) {
        super.detachView(isRotating);

        // Closed after the superclass detach, the reverse of the order in attachView.
        RealmInteractorImpl.closeRealmInstance(realm);
    }

    @Override
    public void openLiveData(long eventId, Session session) {
        // The config fetch reads the attached view's activity, so this must run while a view is
        // attached; SessionHelper's Completable only starts after the config arrives.
        addDisposable(
                zoomInteractor.fetchZoomConfig(view.getBaseActivity(), eventId)
                        .flatMapCompletable(zoomConfigBuilder ->
                                SessionHelper.openLiveData(zoomInteractor, zoomConfigBuilder, openUriProvider, session)
                        )
                        .subscribeWith(new WorkerDisposableCompletableObserver(view, true))
        );
    }

    @Override
    public void openReplayData(long eventId, Session session) {
        addDisposable(
                zoomInteractor.fetchZoomConfig(view.getBaseActivity(), eventId)
                        .flatMapCompletable(zoomConfigBuilder ->
                                SessionHelper.openReplayData(zoomInteractor, zoomConfigBuilder, openUriProvider, session)
                        )
                        .subscribeWith(new WorkerDisposableCompletableObserver(view, true))
        );
    }

    /**
     * Reads the view field in its constructor, so create it only while a view is attached; each
     * success replaces the view's list.
     */
    public class SessionDisposableObserver extends WorkerDisposableSingleObserver<ArrayList<Session>> {

        public SessionDisposableObserver() {
            super(view, true);
        }

        @Override
        public void onSuccess(ArrayList<Session> list) {
            super.onSuccess(list);

            view.fillItemList(list);
        }

    }

    /**
     * Any session list update event reruns the delayed executeListTask refresh with the last
     * stored component id and timezone.
     */
    @Subscribe
    protected void handleUpdateSessionListEvent(final UpdateSessionListEvent updateSessionListEvent) {
        Logger.d(TAG, "handleUpdateSessionListEvent() called with: updateSessionListEvent = [" + updateSessionListEvent + "]");

        executeListTask();
    }
}
