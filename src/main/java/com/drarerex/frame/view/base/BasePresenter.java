/*
 * Presenter lifecycle contract. attachView hands over the view and a CompositeDisposable, and
 * detachView ends the attachment with a retainInstance flag.
 */
package com.drarerex.frame.view.base;

import io.reactivex.disposables.CompositeDisposable;

public interface BasePresenter<BaseViewType extends BaseView> {

    void attachView(BaseViewType view, CompositeDisposable compositeDisposable);

    void detachView(boolean retainInstance);
}
