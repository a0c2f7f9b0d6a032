package com.zalviren.carbon.view.rating.base;

import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;
import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * Base of the rating page presenters.
 */
public abstract class BaseRatingDetailPresenterImpl<V extends BaseFragmentView> extends BaseFragmentPresenterImpl<V> {
}
