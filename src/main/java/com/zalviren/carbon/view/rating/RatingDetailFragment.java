/*
 * Shows the rating form for one session or item. onViewCreated fills the stars, review and
 * anonymous switch from the RatingDetailItem and hides the parts it disables. onSubmitClick copies
 * the form back into that same object and hands it to the presenter. Builder.build sets the item,
 * session and RatingDetailItem on the instance rather than in its arguments, so a recreated
 * fragment has none of them.
 */
package com.zalviren.carbon.view.rating;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.dagger.controller.home.rating.RatingModule;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.RatingDetailItem;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.rating.base.BaseRatingDetailFragment;
import com.drarerex.frame.view.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * Rates a session or an item: stars, and a review and the anonymous choice where the component
 * allows them.
 */
public class RatingDetailFragment extends BaseRatingDetailFragment<RatingDetailFragmentView, RatingDetailFragmentPresenter>
        implements RatingDetailFragmentView {

    @Inject
    protected RatingDetailFragmentPresenter presenter;

    /**
     * Changed in place by onSubmitClick, so the object handed to the Builder sees the new values.
     */
    private RatingDetailItem ratingDetailItem;
    @Nullable
    private Item item;
    /**
     * When both item and session are set, submit uses session.
     */
    @Nullable
    private Session session;

    @Override
    protected void initDagger() {
        super.initDagger();
        HomeActivity.getHomeControllerComponent()
                .createRatingDetailSubComponent(new RatingModule())
                .inject(this);
    }

    @Override
    protected RatingDetailFragmentPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected RatingDetailFragmentView initBaseView() {
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A page the system restores has no item; RatingDetailActivity puts a new one in its place.
        if (ratingDetailItem == null) return;
        // The form is filled from the item each time the view is created, so a recreated view
        // resets to those values and drops unsaved edits.
        ratingBar.setRating(ratingDetailItem.getUserRating());
        editReview.setText(ratingDetailItem.getUserReview());
        switchRateAnonymously.setChecked(ratingDetailItem.isRateAnonymously());
        // Hidden parts keep the item's values, and onSubmitClick does not read them back.
        linearReview.setVisibility(ratingDetailItem.isReviewEnabled() ? View.VISIBLE : View.GONE);
        linearRateAnonymously.setVisibility(ratingDetailItem.isRateAnonymouslyEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSubmitClick() {
        // Stars are always saved; the review and the anonymous flag are saved only when enabled,
        // so disabled fields keep the values they came with.
        ratingDetailItem.setUserRating(ratingBar.getRating());
        if (ratingDetailItem.isReviewEnabled()) {
            ratingDetailItem.setUserReview(editReview.getText().toString());
        }
        if (ratingDetailItem.isRateAnonymouslyEnabled()) {
            ratingDetailItem.setRateAnonymously(switchRateAnonymously.isChecked());
        }
        // RatingDetailActivity hands over a session when one was found, an item otherwise.
        if (session != null) {
            presenter.updateRate(session, ratingDetailItem);
        } else if (item != null) {
            // When both are null, no request is made, but the RatingDetailItem keeps the values
            // copied above.
            presenter.updateRate(item, ratingDetailItem);
        }
    }

    @Override
    public void onBackClick() {
        finishActivity();
    }

    /**
     * Collects the three values and sets them straight on the fragment that the base builder
     * creates. Item and session may be null; the rating item is needed for the form to be filled.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, RatingDetailFragment> {

        private RatingDetailItem ratingDetailItem;
        private Item item;
        private Session session;

        public Builder ratingDetailItem(RatingDetailItem ratingDetailItem) {
            this.ratingDetailItem = ratingDetailItem;
            return this;
        }

        public Builder item(@Nullable Item item) {
            this.item = item;
            return this;
        }

        public Builder session(@Nullable Session session) {
            this.session = session;
            return this;
        }

        @Override
        protected Class<RatingDetailFragment> initClass() {
            return RatingDetailFragment.class;
        }

        @Override
        public RatingDetailFragment build() {
            // The base builder creates the instance first, and the fields are set on that object
            // afterwards.
            RatingDetailFragment fragment = super.build();
            fragment.ratingDetailItem = ratingDetailItem;
            fragment.item = item;
            fragment.session = session;
            return fragment;
        }
    }
}
