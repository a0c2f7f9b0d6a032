/*
 * Binds MapToolbarFragment's three view fields to the views with matching ids inside the given
 * root view, and clears them again on unbind.
 */
package com.zalviren.carbon.view.home.pages.events.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zalviren.carbon.R;

public class MapToolbarFragment_ViewBinding implements Unbinder {
  private MapToolbarFragment target;

  @UiThread
  public MapToolbarFragment_ViewBinding(MapToolbarFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source and the view to have the field's type; the
    // quoted field name is used in the failure message.
    target.tabLayoutMap = Utils.findRequiredViewAsType(source, R.id.tab_layout_map, "field 'tabLayoutMap'", TabLayout.class);
    target.imageMap = Utils.findRequiredViewAsType(source, R.id.image_map, "field 'imageMap'", ImageView.class);
    target.textMapRegion = Utils.findRequiredViewAsType(source, R.id.text_map_region, "field 'textMapRegion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapToolbarFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayoutMap = null;
    target.imageMap = null;
    target.textMapRegion = null;
  }
}
