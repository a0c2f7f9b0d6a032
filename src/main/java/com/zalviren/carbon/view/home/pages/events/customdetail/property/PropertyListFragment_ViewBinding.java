/*
 * Looks up the property page's LinearLayout by id in the source view at construction and stores it
 * in the fragment; unbind drops its own reference and then nulls that field.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.property;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

public class PropertyListFragment_ViewBinding implements Unbinder {
  private PropertyListFragment target;

  @UiThread
  public PropertyListFragment_ViewBinding(PropertyListFragment target, View source) {
    this.target = target;

    target.linearPropertyList = Utils.findRequiredViewAsType(source, R.id.linear_property_list, "field 'linearPropertyList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyListFragment target = this.target;
    // A second unbind throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearPropertyList = null;
  }
}
