/*
 * Binds the views of a GlobalSearchToolbarFragment's layout to its fields and wires three click
 * handlers, as a ButterKnife Unbinder. The constructor looks up each required view in the source
 * view by resource id and fails if one is missing or has the wrong type. It keeps the three
 * clickable views so unbind can detach their listeners. unbind clears the fragment's view fields
 * and those listeners, and may run only once per binding.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class GlobalSearchToolbarFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private GlobalSearchToolbarFragment target;

  /**
   * Clickable views kept only so unbind can remove their listeners: image_filter here, and
   * image_back and image_options in the next two fields.
   */
  private View view7f0b0484;

  private View view7f0b0475;

  private View view7f0b0491;

  @UiThread
  public GlobalSearchToolbarFragment_ViewBinding(GlobalSearchToolbarFragment target, View source) {
    this.target = target;

    View view;
    target.multiStateFrameLayoutGlobal = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_search_global, "field 'multiStateFrameLayoutGlobal'", MultiStateFrameLayout.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_search_global_inner, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.recyclerGlobalSearchList = Utils.findRequiredViewAsType(source, R.id.recycler_global_search_list, "field 'recyclerGlobalSearchList'", RecyclerView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    // The filter image is both a field and a click target, so the view is found once, cast for the
    // field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.image_filter, "field 'imageFilter' and method 'onImageFilterClick'");
    target.imageFilter = Utils.castView(view, R.id.image_filter, "field 'imageFilter'", ImageView.class);
    view7f0b0484 = view;
    // DebouncingOnClickListener suppresses near-simultaneous repeat clicks, so a rapid double tap
    // reaches onImageFilterClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageFilterClick();
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.frameSearchHistory = Utils.findRequiredViewAsType(source, R.id.frame_search_history, "field 'frameSearchHistory'", FrameLayout.class);
    target.viewPopupAnchor = Utils.findRequiredView(source, R.id.view_popup_anchor, "field 'viewPopupAnchor'");
    target.viewOptionsAnchor = Utils.findRequiredView(source, R.id.view_options_anchor, "field 'viewOptionsAnchor'");
    // The back and options images are bound only for their clicks, and the fragment gets no field
    // for them.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onImageBackClick'");
    view7f0b0475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_options, "method 'onImageOptionsClick'");
    view7f0b0491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageOptionsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalSearchToolbarFragment target = this.target;
    // Target is cleared first, so a repeated unbind throws instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayoutGlobal = null;
    target.multiStateFrameLayout = null;
    target.recyclerGlobalSearchList = null;
    target.textTitle = null;
    target.imageFilter = null;
    target.searchView = null;
    target.frameSearchHistory = null;
    target.viewPopupAnchor = null;
    target.viewOptionsAnchor = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the fragment.
    view7f0b0484.setOnClickListener(null);
    view7f0b0484 = null;
    view7f0b0475.setOnClickListener(null);
    view7f0b0475 = null;
    view7f0b0491.setOnClickListener(null);
    view7f0b0491 = null;
  }
}
