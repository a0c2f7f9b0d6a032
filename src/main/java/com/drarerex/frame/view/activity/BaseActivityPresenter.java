package com.drarerex.frame.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.drarerex.frame.view.base.BasePresenter;

/**
 * An activity's presenter. The activity decides when it hands over its extras; results of
 * activities it started are forwarded here.
 */
public interface BaseActivityPresenter<BaseViewType extends BaseActivityView> extends BasePresenter<BaseViewType> {

    void handleExtras(Bundle extras);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
