/*
 * Adds to the base fragment view the single call that leaves the rating page.
 */
package com.zalviren.carbon.view.rating;

import com.drarerex.frame.view.fragment.BaseFragmentView;

public interface RatingDetailFragmentView extends BaseFragmentView {

    /**
     * Leaves the rating page.
     */
    void onBackClick();
}
