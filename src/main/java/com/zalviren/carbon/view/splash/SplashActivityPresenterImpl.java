/*
 * Chooses the first screen as soon as a view attaches. With a non-empty token, it counts a login,
 * runs three refresh requests one after another on the io scheduler, and opens home on the main
 * thread once they end. Otherwise it opens sign-in at once. The subscription goes into the
 * compositeDisposable passed in with the view, so disposing it stops the wait and home is never
 * opened.
 */
package com.zalviren.carbon.view.splash;

import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.provider.manager.firestore.crypto.CryptoInteractor;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.view.activity.BaseActivityPresenterImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Routes the start: a stored session token means signed in (home), anything else goes to
 * sign-in. Each signed-in start counts as a login for the review prompt, and first refreshes the
 * user, the user's events and connections; offline, home opens with what is stored.
 */
public class SplashActivityPresenterImpl extends BaseActivityPresenterImpl<SplashActivityView>
        implements SplashActivityPresenter {

    private final SessionManager sessionManager;
    private final UserInteractor userInteractor;
    private final EventInteractor eventInteractor;
    private final ConnectionInteractor connectionInteractor;
    private final CryptoInteractor cryptoInteractor;
    private final CarbonReviewManager carbonReviewManager;
    private final CarbonAnalyticsManager analyticsManager;

    public SplashActivityPresenterImpl(SessionManager sessionManager,
                                       UserInteractor userInteractor,
                                       EventInteractor eventInteractor,
                                       ConnectionInteractor connectionInteractor,
                                       CryptoInteractor cryptoInteractor,
                                       CarbonReviewManager carbonReviewManager,
                                       CarbonAnalyticsManager analyticsManager) {
        this.sessionManager = sessionManager;
        this.userInteractor = userInteractor;
        this.eventInteractor = eventInteractor;
        this.connectionInteractor = connectionInteractor;
        this.cryptoInteractor = cryptoInteractor;
        this.carbonReviewManager = carbonReviewManager;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void attachView(SplashActivityView view, CompositeDisposable compositeDisposable) {
        // The base attach runs first, before any routing.
        super.attachView(view, compositeDisposable);

        // Any non-empty stored token counts as signed in; the token is not checked with the server
        // here.
        if (TextUtilsFrame.isNotEmpty(sessionManager.getToken())) {
            // The count grows on every signed-in start, before the refresh finishes and even if it
            // fails.
            carbonReviewManager.increaseLoginCount();
            // ignoreElement drops each response, so only completion matters, and andThen starts
            // each request after the previous one completes: user, then events, then connections.
            // onErrorComplete turns a failure at any step into completion, so home still opens
            // offline, but the requests after the failed one are skipped.
            compositeDisposable.add(userInteractor.getMyself().ignoreElement()
                    .andThen(eventInteractor.getMyEvents().ignoreElement())
                    .andThen(connectionInteractor.getConnections().ignoreElement())
                    .onErrorComplete()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(view::goToHome));
        } else {
            // Sign-in opens synchronously, during attach, with nothing to dispose.
            view.goToWelcome();
        }
    }
}
