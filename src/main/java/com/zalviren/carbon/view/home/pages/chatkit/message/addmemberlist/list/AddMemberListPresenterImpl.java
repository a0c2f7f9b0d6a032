/*
 * Loads the user's stored connections, keeps the friends, wraps each friend's user as a
 * SelectableMember and hands the list to the view. A Realm instance is opened when the view
 * attaches, passed to every query, and closed when the view detaches.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list;

import com.zalviren.carbon.model.chatkit.SelectableMember;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.ArrayList;

/**
 * The users of the user's stored connections that are friends, to pick from.
 */
public class AddMemberListPresenterImpl extends BaseListFragmentPresenterImpl<SelectableMember, AddMemberListView> implements AddMemberListPresenter {

    private final ConnectionInteractor connectionInteractor;
    /**
     * Open only between attachView and detachView; initItemList must run inside that window.
     */
    private Realm realm;

    public AddMemberListPresenterImpl(ConnectionInteractor connectionInteractor) {
        this.connectionInteractor = connectionInteractor;
    }

    @Override
    public void attachView(AddMemberListView view, CompositeDisposable compositeDisposable) {
        // Opened before the base attach so that realm is set by the time any loading uses it.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void initItemList() {
        super.initItemList();
        addDisposable(connectionInteractor.getConnections(realm)
                .map(connections -> {
                    ArrayList<SelectableMember> members = new ArrayList<>();
                    // Only connections whose isFriend is true become members, in the same order.
                    // For example, three connections of which two are friends give a two-item
                    // list.
                    for (Connection connection : RealmInteractorImpl.copyArrayListProperties(realm, connections)) {
                        if (connection.isFriend()) {
                            members.add(new SelectableMember(connection.getUser()));
                        }
                    }
                    return members;
                })
                .subscribeWith(new WorkerDisposableSingleObserver<ArrayList<SelectableMember>>(view, true) {
                    @Override
                    public void onSuccess(ArrayList<SelectableMember> members) {
                        super.onSuccess(members);
                        // Fills the list through the view once the members are built.
                        view.fillItemList(members);
                    }
                }));
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Closed before the base detach, matching the open-before-attach order in attachView.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
