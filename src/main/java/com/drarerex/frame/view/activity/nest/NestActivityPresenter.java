/*
 * Presenter contract for the nest activity, with the view type fixed to NestActivityView.
 */
package com.drarerex.frame.view.activity.nest;

import com.drarerex.frame.view.activity.BaseActivityPresenter;

public interface NestActivityPresenter extends BaseActivityPresenter<NestActivityView> {
}
