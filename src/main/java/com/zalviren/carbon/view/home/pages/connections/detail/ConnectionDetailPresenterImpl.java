package com.zalviren.carbon.view.home.pages.connections.detail;

import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

/**
 * One stored connection, and the note kept on its user, saved to the backend.
 */
public class ConnectionDetailPresenterImpl extends BaseToolbarFragmentPresenterImpl<ConnectionDetailView> implements ConnectionDetailPresenter {

    private final ConnectionInteractor connectionInteractor;
    private final EventInteractor eventInteractor;
    private Realm realm;

    public ConnectionDetailPresenterImpl(ConnectionInteractor connectionInteractor, EventInteractor eventInteractor) {
        this.connectionInteractor = connectionInteractor;
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void attachView(ConnectionDetailView view, CompositeDisposable compositeDisposable) {
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void fetchConnection(long connectionId) {
        Connection connection = RealmInteractorImpl.getAndCopyFromRealmById(realm, Connection.class, connectionId);
        if (connection != null) {
            view.setupConnection(connection);
        }
    }

    @Override
    public void updateNote(long userId, String note) {
        addDisposable(connectionInteractor.updateNote(userId, note)
                .subscribeWith(new WorkerDisposableSingleObserver<Connection>(view, false) {
                    @Override
                    public void onSuccess(Connection connection) {
                        super.onSuccess(connection);
                        view.setupConnection(connection);
                    }
                }));
    }

    @Override
    public void detachView(boolean retainInstance) {
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
