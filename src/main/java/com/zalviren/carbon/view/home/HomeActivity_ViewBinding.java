/*
 * Binds the home screen's multi-state frame and bottom navigation bar into the activity's fields
 * and clears them on unbind. The target is held only until unbind.
 */
package com.zalviren.carbon.view.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Without a given root, the views are looked up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.msflHome = Utils.findRequiredViewAsType(source, R.id.msfl_home, "field 'msflHome'", MultiStateFrameLayout.class);
    target.bottomNavigationHome = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_home, "field 'bottomNavigationHome'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind finds the target already null and fails rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msflHome = null;
    target.bottomNavigationHome = null;
  }
}
