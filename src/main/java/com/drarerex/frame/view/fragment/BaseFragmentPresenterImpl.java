/*
 * Fixes the shared presenter base to fragment views and adds no behavior of its own.
 */
package com.drarerex.frame.view.fragment;

import com.drarerex.frame.view.base.BasePresenterImpl;

public abstract class BaseFragmentPresenterImpl<BaseViewType extends BaseFragmentView>
        extends BasePresenterImpl<BaseViewType> implements BaseFragmentPresenter<BaseViewType> {


}
