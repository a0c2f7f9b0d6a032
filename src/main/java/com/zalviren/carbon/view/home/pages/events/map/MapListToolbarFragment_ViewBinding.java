/*
 * Butter Knife binding for MapListToolbarFragment. It puts the row container found in the root
 * view into linearMapList, and unbind clears that field.
 */
package com.zalviren.carbon.view.home.pages.events.map;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

public class MapListToolbarFragment_ViewBinding implements Unbinder {
  private MapListToolbarFragment target;

  @UiThread
  public MapListToolbarFragment_ViewBinding(MapListToolbarFragment target, View source) {
    this.target = target;

    // Fails when the id is absent or the view is not a LinearLayout; the quoted field name goes
    // into the error.
    target.linearMapList = Utils.findRequiredViewAsType(source, R.id.linear_map_list, "field 'linearMapList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapListToolbarFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearMapList = null;
  }
}
