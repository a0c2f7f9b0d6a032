package com.drarerex.frame.view.fragment.dialog;

/**
 * A dialog fragment without a presenter: it is its own view.
 */
public abstract class SimpleDialogFragment<BaseViewType extends BaseDialogFragmentView,
        BasePresenterType extends BaseDialogFragmentPresenter<BaseViewType>>
        extends BaseDialogFragment<BaseViewType, BasePresenterType> {

    @Override
    protected BasePresenterType initPresenter() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected BaseViewType initBaseView() {
        return (BaseViewType) this;
    }
}
