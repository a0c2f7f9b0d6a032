/*
 * Binding holder for BaseAttendeeListFragment that binds no views; it keeps only the target, so
 * unbind works once and a second call throws IllegalStateException.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

public class BaseAttendeeListFragment_ViewBinding implements Unbinder {
  private BaseAttendeeListFragment target;

  @UiThread
  public BaseAttendeeListFragment_ViewBinding(BaseAttendeeListFragment target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
