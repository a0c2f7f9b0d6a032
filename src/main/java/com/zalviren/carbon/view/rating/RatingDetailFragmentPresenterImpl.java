/*
 * Sends the user's rating of a session or an item through the matching network interactor. On
 * success it bumps the five-star count in the review manager, posts an update event with the
 * returned entity, shows a toast and navigates back. It keeps a Realm instance open while the view
 * is attached: attachView opens it, detachView closes it, and the session branch uses it to find
 * the component. updateRate therefore only works between attach and detach.
 */
package com.zalviren.carbon.view.rating;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.RatingDetailItem;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.event.UpdateListItemEvent;
import com.zalviren.carbon.model.event.UpdateSessionEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.rating.base.BaseRatingDetailPresenterImpl;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

public class RatingDetailFragmentPresenterImpl extends BaseRatingDetailPresenterImpl<RatingDetailFragmentView>
        implements RatingDetailFragmentPresenter {

    private final SessionInteractor sessionInteractor;
    private final ItemInteractor itemInteractor;
    private final CarbonReviewManager reviewManager;
    /**
     * Opened in attachView and closed in detachView; null before the first attach.
     */
    private Realm realm;

    public RatingDetailFragmentPresenterImpl(SessionInteractor sessionInteractor,
                                             ItemInteractor itemInteractor,
                                             CarbonReviewManager reviewManager) {
        this.sessionInteractor = sessionInteractor;
        this.itemInteractor = itemInteractor;
        this.reviewManager = reviewManager;
    }

    @Override
    public void attachView(RatingDetailFragmentView view, CompositeDisposable disposable) {
        // Each attach opens a new instance; detachView must run to close it, or the instance stays
        // open.
        realm = Realm.getDefaultInstance();
        super.attachView(view, disposable);
    }

    private void successAction() {
        // Show rate success message and go back
        view.showToast(R.string.rate_success_message);
        view.onBackClick();
    }

    @Override
    public void updateRate(Session session, RatingDetailItem ratingDetailItem) {
        // The session's component is resolved through the presenter's Realm. A null component
        // sends no request, and the view gets no feedback.
        Component component = session.getComponent(realm);
        if (component != null) {
            // Registered through addDisposable so the pending request is held with the presenter's
            // other subscriptions.
            addDisposable(sessionInteractor.updateRate(component.getEventId(),
                    component.getId(), session.getId(), ratingDetailItem)
                    .subscribeWith(new WorkerDisposableSingleObserver<Session>(view, true) {
                        @Override
                        public void onSuccess(Session updatedSession) {
                            // The base observer handles its own work first. successAction comes
                            // last because it leaves the screen.
                            super.onSuccess(updatedSession);
                            // Count full star ratings
                            checkFullStarRatingCount(ratingDetailItem);
                            // The event carries the session returned by the server, so listeners
                            // get the updated copy.
                            eventBusManager.post(new UpdateSessionEvent(updatedSession));
                            successAction();
                        }
                    }));
        }
    }

    @Override
    public void updateRate(Item item, RatingDetailItem ratingDetailItem) {
        // Same flow as the session overload, except that the component is read straight from the
        // item, with no Realm.
        Component component = item.getComponent();
        if (component != null) {
            addDisposable(itemInteractor.updateRate(component.getEventId(),
                    component.getId(), item.getId(), ratingDetailItem)
                    .subscribeWith(new WorkerDisposableSingleObserver<Item>(view, true) {
                        @Override
                        public void onSuccess(Item updatedItem) {
                            super.onSuccess(updatedItem);
                            // Count full star ratings
                            checkFullStarRatingCount(ratingDetailItem);
                            eventBusManager.post(new UpdateListItemEvent(updatedItem));
                            successAction();
                        }
                    }));
        }
    }

    /**
     * Checks the rating the user submitted, not the server's result.
     */
    private void checkFullStarRatingCount(RatingDetailItem ratingDetailItem) {
        // 5 stars is a full star rating
        if (5.0F == ratingDetailItem.getUserRating()) {
            reviewManager.increaseFullStarRatingCount();
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Closes the instance opened in attachView before the base class detaches.
        RealmInteractorImpl.closeRealmInstance(realm);
        super.detachView(retainInstance);
    }
}
