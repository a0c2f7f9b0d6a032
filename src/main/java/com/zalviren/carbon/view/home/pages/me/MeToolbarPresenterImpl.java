/*
 * Keeps the Me page's user header current. attachView opens a Realm, looks up the stored user by
 * the session's current user id, registers userChangeListener on it, and fetches the user from the
 * backend with getMyself. The fetched user is shown directly, and later changes to the stored
 * object reach the view through the listener. detachView removes the listener before it closes the
 * Realm. An OpenEditModeInMePageEvent delivered to the subscriber method asks the view to open
 * edit mode.
 */
package com.zalviren.carbon.view.home.pages.me;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.OpenEditModeInMePageEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;
import com.google.common.eventbus.Subscribe;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmObject;

/**
 * Built by its module with the interactors the page works with. The signed-in user is fetched
 * when the page opens, and shown again whenever the stored user changes (the profile edited, or
 * fetched again).
 */
public class MeToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<MeToolbarView> implements MeToolbarPresenter {

    private final UserInteractor userInteractor;
    private final AccountInteractor accountInteractor;
    private Realm realm;
    private User user;
    /**
     * Runs on each change to the stored user while registered. A changed user is copied with this
     * realm before it is shown.
     */
    private final RealmChangeListener<User> userChangeListener = new RealmChangeListener<User>() {
        @Override
        public void onChange(@NonNull User user) {
            // A sign-out deletes the stored user.
            if (RealmObject.isValid(user)) {
                view.setupUser(RealmInteractorImpl.copyObjectProperties(realm, user));
            }
        }
    };

    public MeToolbarPresenterImpl(UserInteractor userInteractor, AccountInteractor accountInteractor) {
        this.userInteractor = userInteractor;
        this.accountInteractor = accountInteractor;
    }

    @Override
    public void attachView(MeToolbarView view, CompositeDisposable compositeDisposable) {
        // Opened before the base attach and before the lookup below, which needs it.
        realm = Realm.getDefaultInstance();
        super.attachView(view, compositeDisposable);
        // detachView checks this field for null before removing the listener.
        user = RealmInteractorImpl.getRealmObjectById(realm, User.class, SessionManager.getCurrentUser().getId());
        RealmInteractorImpl.addChangeListener(user, userChangeListener);
        addDisposable(userInteractor.getMyself()
                .subscribeWith(new WorkerDisposableSingleObserver<User>(view, false) {
                    @Override
                    public void onSuccess(User user) {
                        // The base onSuccess runs first, then the header is filled from the user
                        // as the backend returned it.
                        super.onSuccess(user);
                        view.setupUser(user);
                    }
                }));
    }

    @Subscribe
    protected void handleOpenEditModeInMePageEvent(OpenEditModeInMePageEvent openEditModeInMePageEvent) {
        view.openEditMode();
    }

    @Override
    public void detachView(boolean retainInstance) {
        if (user != null) {
            // Removed while the Realm is still open, before it is closed just below.
            RealmObject.removeChangeListener(user, userChangeListener);
        }
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
