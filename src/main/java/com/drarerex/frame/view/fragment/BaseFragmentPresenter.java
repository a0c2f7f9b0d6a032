/*
 * Presenter contract for fragments, binding the presenter to a BaseFragmentView.
 */
package com.drarerex.frame.view.fragment;

import com.drarerex.frame.view.base.BasePresenter;

public interface BaseFragmentPresenter<BaseViewType extends BaseFragmentView> extends BasePresenter<BaseViewType> {
}
