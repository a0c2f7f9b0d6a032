/*
 * Gives activity presenters empty handlers for extras and activity results, so a subclass
 * overrides only the ones it uses. View attachment comes from BasePresenterImpl.
 */
package com.drarerex.frame.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.drarerex.frame.view.base.BasePresenterImpl;

public abstract class BaseActivityPresenterImpl<BaseViewType extends BaseActivityView>
        extends BasePresenterImpl<BaseViewType> implements BaseActivityPresenter<BaseViewType> {

    @Override
    public void handleExtras(Bundle extras) {/* no op */}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {/* no op */}
}
