/*
 * Every public method takes the service from accountServiceSingle, waits for the one response of
 * its backend call and hands the returned account list to replaceAccounts. replaceAccounts writes
 * the session user with those accounts to Realm and then to the session. The realtime listener set
 * up by init reuses getAccounts, so a remote change takes the same path as a local call.
 */
package com.zalviren.carbon.provider.network.interactor.account;

import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.entity.realtime.RealTime;
import com.zalviren.carbon.model.response.AccountListResponse;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.service.AccountService;
import com.google.firebase.database.DatabaseReference;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.OnAsyncGetter;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Keeps the user's social accounts in step with the backend: the accounts fetched, or answered
 * to an add, change or removal, replace those of the session's user, in Realm and in the session.
 * With init, changes announced under "user_dependent/<userId>/account" refetch them.
 */
public class AccountInteractorImpl implements AccountInteractor {

    private final SessionManager sessionManager;
    private final RealmInteractor realmInteractor;
    /**
     * A Single rather than a service, so the service is obtained only when a returned Single is
     * subscribed.
     */
    private final Single<AccountService> accountServiceSingle;
    private final DatabaseReference databaseReference;

    public AccountInteractorImpl(SessionManager sessionManager, RealmInteractor realmInteractor,
                                 Single<AccountService> accountServiceSingle, RealTimeManager realTimeManager, boolean init) {
        this.sessionManager = sessionManager;
        this.realmInteractor = realmInteractor;
        this.accountServiceSingle = accountServiceSingle;
        // Root of the per-user nodes; initChangeListeners appends the user id and account to it.
        this.databaseReference = realTimeManager.getDatabaseReference().child("user_dependent");
        // The listener path is built from the session user's id, so init needs a signed-in user.
        if (init) {
            initChangeListeners();
        }
    }

    private void initChangeListeners() {
        final User user = SessionManager.getCurrentUser();
        // One getter serves both callbacks: whatever the realtime item says, the whole list is
        // fetched again, and the fetched value is dropped.
        OnAsyncGetter<Completable, RealTime> refresh = new OnAsyncGetter<Completable, RealTime>() {
            @Override
            public Completable onGet(RealTime realTime) {
                return getAccounts().ignoreElement();
            }
        };
        // Subscribed here and not returned, so errors go to FrameCompletableObserver and the
        // constructor does not wait.
        RealTimeManager.addItemChangeListenersCompletable(
                databaseReference.child(String.valueOf(user.getId())).child("account"),
                Account.class,
                RealTime.class,
                refresh,
                refresh,
                user,
                false,
                false).subscribe(new FrameCompletableObserver());
    }

    @Override
    public Single<List<Account>> getAccounts() {
        // singleOrError fails the call when the service emits no response or more than one.
        return accountServiceSingle.flatMap(service -> service.getAccounts().singleOrError())
                .flatMap(this::replaceAccounts);
    }

    @Override
    public Single<List<Account>> addAccount(Account account) {
        return accountServiceSingle.flatMap(service -> service.addAccount(account).singleOrError())
                .flatMap(this::replaceAccounts);
    }

    @Override
    public Single<List<Account>> updateAccount(Account account) {
        // The account's id selects the record and the whole account is sent as its new content.
        return accountServiceSingle.flatMap(service -> service.updateAccount(account.getId(), account).singleOrError())
                .flatMap(this::replaceAccounts);
    }

    @Override
    public Single<List<Account>> removeAccount(Account account) {
        return accountServiceSingle.flatMap(service -> service.removeAccount(account.getId()).singleOrError())
                .flatMap(this::replaceAccounts);
    }

    private Single<List<Account>> replaceAccounts(AccountListResponse response) {
        return sessionManager.getUserAsync().flatMap(user -> {
            // The session's user object gets the new list in place before anything is stored.
            List<Account> accounts = response.getAccounts();
            user.setAccounts(accounts);
            // Stored first, so a failed write leaves the session as it was.
            return realmInteractor.loadUser(user)
                    .andThen(sessionManager.setUserAsync(user))
                    .map(storedUser -> accounts);
        });
    }
}
