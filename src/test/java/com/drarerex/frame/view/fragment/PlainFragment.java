/*
 * BaseFragment test double with no presenter, acting as its own view. Its view is one FrameLayout
 * built in code with CONTAINER_ID, so tests can nest child fragments in it.
 */
package com.drarerex.frame.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A presenter-less fragment whose view is one container (CONTAINER_ID) for child fragments.
 */
public class PlainFragment extends BaseFragment<BaseFragmentView, BaseFragmentPresenter<BaseFragmentView>> {

    /**
     * Generated once at class load, so every PlainFragment's container has the same id.
     */
    public static final int CONTAINER_ID = View.generateViewId();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(CONTAINER_ID);
        // Built in code instead of inflated, then passed through onBindView and postCreateView,
        // the base class's own steps.
        return postCreateView(onBindView(root));
    }

    @Override
    protected int initLayoutId() {
        // No layout resource; onCreateView above builds the view itself.
        return 0;
    }

    @Override
    protected BaseFragmentPresenter<BaseFragmentView> initPresenter() {
        // No presenter is created.
        return null;
    }

    @Override
    protected BaseFragmentView initBaseView() {
        // The fragment serves as its own view.
        return this;
    }
}
