package com.drarerex.frame.view.activity.nest;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerex.frame.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds the nest activity's multi-state layout. unbind clears it again.
 */
public class NestActivity_ViewBinding implements Unbinder {
  private NestActivity target;

  @UiThread
  public NestActivity_ViewBinding(NestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NestActivity_ViewBinding(NestActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing from the layout or has another type.
    target.msflNest = Utils.findRequiredViewAsType(source, R.id.msfl_nest, "field 'msflNest'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msflNest = null;
  }
}
