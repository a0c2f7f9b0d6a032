/*
 * Finds the shake info text view by id in the root view, stores it on the fragment, and clears it
 * on unbind; the lookup throws if the view is missing or is not a TextView.
 */
package com.zalviren.carbon.view.home.pages.shake.location;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

public class LocationFragment_ViewBinding implements Unbinder {
  private LocationFragment target;

  @UiThread
  public LocationFragment_ViewBinding(LocationFragment target, View source) {
    this.target = target;

    target.textShakeInfo = Utils.findRequiredViewAsType(source, R.id.text_shake_info, "field 'textShakeInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationFragment target = this.target;
    // Unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textShakeInfo = null;
  }
}
