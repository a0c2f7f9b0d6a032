/*
 * View side of the nest activity. On top of the BaseActivityView calls, it can display a given
 * BaseFragment through openFragment.
 */
package com.drarerex.frame.view.activity.nest;

import com.drarerex.frame.view.activity.BaseActivityView;
import com.drarerex.frame.view.fragment.BaseFragment;

public interface NestActivityView extends BaseActivityView {

    void openFragment(BaseFragment baseFragment);
}
