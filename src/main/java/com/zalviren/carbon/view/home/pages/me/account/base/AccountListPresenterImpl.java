/*
 * Keeps a Realm instance open from attachView to detachView and watches the stored current user
 * through it. initItemList registers the change listener and also starts a network fetch. The view
 * is filled first by whichever of the two arrives first, and again on each later change.
 * detachView removes the listener and closes the Realm.
 */
package com.zalviren.carbon.view.home.pages.me.account.base;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's social accounts: fetched when the page opens, and shown again whenever the
 * stored user's accounts change (added, changed or removed on another page, or refetched on the
 * backend's notice).
 */
public class AccountListPresenterImpl extends BaseListFragmentPresenterImpl<Account, AccountListView> implements AccountListPresenter {

    private final AccountInteractor accountInteractor;
    /**
     * Opened in attachView and closed in detachView; both the listener and initItemList read
     * through it.
     */
    private Realm realm;
    /**
     * Null until initItemList runs, which is why detachView checks it before removing the
     * listener.
     */
    private User user;
    private final RealmChangeListener<User> userChangeListener = new RealmChangeListener<User>() {
        @Override
        public void onChange(@NonNull User user) {
            // A sign-out deletes the stored user.
            if (RealmObject.isValid(user)) {
                // The view gets the list that copyArrayListProperties builds through this Realm,
                // not the user's RealmList itself.
                view.fillItemList(RealmInteractorImpl.copyArrayListProperties(realm, user.getAccounts()));
            }
        }
    };

    public AccountListPresenterImpl(AccountInteractor accountInteractor) {
        this.accountInteractor = accountInteractor;
    }

    @Override
    public void attachView(AccountListView view, CompositeDisposable compositeDisposable) {
        // Set before the base attach runs, so the Realm is already there if that attach leads on
        // to initItemList.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
    }

    @Override
    public void initItemList() {
        super.initItemList();
        // Looked up by the session user's id; getCurrentUser must not return null here, or getId
        // throws.
        user = RealmInteractorImpl.getRealmObjectById(realm, User.class, SessionManager.getCurrentUser().getId());
        RealmInteractorImpl.addChangeListener(user, userChangeListener);
        addDisposable(accountInteractor.getAccounts()
                .subscribeWith(new WorkerDisposableSingleObserver<List<Account>>(view, true) {
                    @Override
                    public void onSuccess(List<Account> accounts) {
                        super.onSuccess(accounts);
                        view.fillItemList(new ArrayList<>(accounts));
                    }
                }));
    }

    @Override
    public void detachView(boolean retainInstance) {
        if (user != null) {
            RealmObject.removeChangeListener(user, userChangeListener);
        }
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
