/*
 * Gives rating pages a shared layout and a multi-state container, and leaves submit and back
 * handling to subclasses. initMultiStateLayout returns the bound container, so it yields null if
 * asked before the fields are bound.
 */
package com.zalviren.carbon.view.rating.base;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;
import com.drarerex.frame.view.fragment.BaseFragmentView;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * The rating page's views: stars, the review and the anonymous switch, submit and back. The
 * fields are bound by BaseRatingDetailFragment_ViewBinding.
 */
public abstract class BaseRatingDetailFragment<V extends BaseFragmentView, P extends BaseFragmentPresenter<V>>
        extends BaseFragment<V, P> {

    protected MaterialRatingBar ratingBar;
    protected LinearLayout linearReview;
    protected EditText editReview;
    protected LinearLayout linearRateAnonymously;
    protected Switch switchRateAnonymously;
    protected MultiStateFrameLayout multiStateFrameLayout;
    protected TextView textSubmit;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_rating_detail;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    /**
     * Subclasses read the bound fields here and send the rating; RatingDetailFragment first copies
     * the form into its RatingDetailItem.
     */
    protected abstract void onSubmitClick();

    /**
     * Public, so it can also satisfy a view interface's onBackClick, as RatingDetailFragmentView
     * requires.
     */
    public abstract void onBackClick();
}
