/*
 * Binds AttendeeListFragment's views from an inflated layout with ButterKnife, after
 * BaseAttendeeListFragment_ViewBinding binds the base fields. The constructor stores each required
 * view in the fragment and wires debounced clicks on the sort and back images to the fragment's
 * handlers. unbind undoes all of this, calls the base unbind last, and works only once.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment_ViewBinding;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class AttendeeListFragment_ViewBinding extends BaseAttendeeListFragment_ViewBinding {
  private AttendeeListFragment target;

  private View view7f0b0475;

  private View view7f0b0499;

  @UiThread
  public AttendeeListFragment_ViewBinding(final AttendeeListFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails when the id is missing from source or the view has another class,
    // and the quoted text names the field in that failure.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_attendee_list, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_attendee_list, "field 'recyclerView'", RecyclerView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    View view;
    // The sort image is looked up once and serves as both the imageSort field and the click
    // source; view7f0b0499 keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.image_sort, "field 'imageSort' and method 'onImageSortClick'");
    target.imageSort = Utils.castView(view, R.id.image_sort, "field 'imageSort'", ImageView.class);
    view7f0b0499 = view;
    // The debouncing listener ignores clicks that arrive right after a handled one, so a quick
    // double tap calls onImageSortClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageSortClick();
      }
    });
    target.imageFilter = Utils.findRequiredViewAsType(source, R.id.image_filter, "field 'imageFilter'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.multiStateFrameLayoutInner = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_attendee_list_inner, "field 'multiStateFrameLayoutInner'", MultiStateFrameLayout.class);
    target.viewPopupAnchor = Utils.findRequiredView(source, R.id.view_popup_anchor, "field 'viewPopupAnchor'");
    // The back image has no fragment field, so view7f0b0475 is its only reference and is kept so
    // that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onImageBackClick'");
    view7f0b0475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    AttendeeListFragment target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.recyclerView = null;
    target.textTitle = null;
    target.imageSort = null;
    target.imageFilter = null;
    target.searchView = null;
    target.multiStateFrameLayoutInner = null;
    target.viewPopupAnchor = null;

    // Removing the listeners releases the anonymous listeners that hold target, so these views no
    // longer call into the fragment.
    view7f0b0499.setOnClickListener(null);
    view7f0b0499 = null;
    view7f0b0475.setOnClickListener(null);
    view7f0b0475 = null;

    super.unbind();
  }
}
