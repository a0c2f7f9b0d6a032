/*
 * Looks up the result page's multi-state container and its recycler view in a root view, stores
 * them on the fragment, and clears them again on unbind. The constructor fails if either id is
 * missing or points to a view of another type, and unbind can run only once.
 */
package com.zalviren.carbon.view.home.pages.shake.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class ShakerResultFragment_ViewBinding implements Unbinder {
  private ShakerResultFragment target;

  @UiThread
  public ShakerResultFragment_ViewBinding(ShakerResultFragment target, View source) {
    this.target = target;

    target.multiStateShakerResult = Utils.findRequiredViewAsType(source, R.id.multi_state_shaker_result, "field 'multiStateShakerResult'", MultiStateFrameLayout.class);
    target.recyclerShakerResult = Utils.findRequiredViewAsType(source, R.id.recycler_shaker_result, "field 'recyclerShakerResult'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShakerResultFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateShakerResult = null;
    target.recyclerShakerResult = null;
  }
}
