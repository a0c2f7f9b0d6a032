/*
 * Butter Knife binding for the connections fragment. The constructor finds the list, search,
 * filter, anchor, notification, refresh and export views in the inflated layout and stores them in
 * the fragment's fields. It also wires a click on the export image to onImageExportClick. unbind
 * reverses this by clearing each field and the click listener, and it may run only once per
 * binding.
 */
package com.zalviren.carbon.view.home.pages.connections.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class ConnectionsFragment_ViewBinding implements Unbinder {
  private ConnectionsFragment target;

  /**
   * Kept apart from the fragment field so unbind can still remove the listener after that field is
   * cleared.
   */
  private View viewImageExport;

  @UiThread
  public ConnectionsFragment_ViewBinding(final ConnectionsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the error names the
    // field.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_multi_state, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_connections, "field 'recyclerView'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.imageFilter = Utils.findRequiredViewAsType(source, R.id.image_connection_filter, "field 'imageFilter'", ImageView.class);
    // Bound as a plain View, with no type check.
    target.viewPopupAnchor = Utils.findRequiredView(source, R.id.view_filter_popup_anchor, "field 'viewPopupAnchor'");
    target.imageNotification = Utils.findRequiredViewAsType(source, R.id.image_connection_notification, "field 'imageNotification'", ImageView.class);
    target.swipeRefreshConnectionList = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_connection_list, "field 'swipeRefreshConnectionList'", SwipeRefreshLayout.class);
    // Found once as a View, then cast to ImageView for the field and kept for the click listener.
    // The description names both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.image_export, "field 'imageExport' and method 'onImageExportClick'");
    target.imageExport = Utils.castView(view, R.id.image_export, "field 'imageExport'", ImageView.class);
    viewImageExport = view;
    // The debouncing listener ignores a quick repeat tap, so one double tap does not run the
    // export handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageExportClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectionsFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.recyclerView = null;
    target.searchView = null;
    target.imageFilter = null;
    target.viewPopupAnchor = null;
    target.imageNotification = null;
    target.swipeRefreshConnectionList = null;
    target.imageExport = null;

    // The listener holds the fragment, so removing it drops that reference along with the stored
    // view.
    viewImageExport.setOnClickListener(null);
    viewImageExport = null;
  }
}
