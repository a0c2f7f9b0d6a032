/*
 * Binds the ItemListFragment's two layout views and later clears them: the constructor finds the
 * multi-state frame and the recycler in the given source view and writes them into the fragment's
 * fields, and unbind drops its own reference to the fragment and then nulls those fields.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.itemlist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class ItemListFragment_ViewBinding implements Unbinder {
  private ItemListFragment target;

  @UiThread
  public ItemListFragment_ViewBinding(ItemListFragment target, View source) {
    this.target = target;

    target.multiStateItemList = Utils.findRequiredViewAsType(source, R.id.multi_state_item_list, "field 'multiStateItemList'", MultiStateFrameLayout.class);
    target.recyclerItemList = Utils.findRequiredViewAsType(source, R.id.recycler_item_list, "field 'recyclerItemList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemListFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateItemList = null;
    target.recyclerItemList = null;
  }
}
