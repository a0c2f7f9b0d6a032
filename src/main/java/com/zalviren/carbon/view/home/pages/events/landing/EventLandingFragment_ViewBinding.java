/*
 * Looks up the nine views an EventLandingFragment uses in its inflated layout and writes them into
 * the fragment's fields, then sets every one of them back to null on unbind. The fragment's fields
 * must not be private, because they are written from this separate class in the same package, and
 * the layout must contain every id. Apart from the plain anchor View, each field is cast to its
 * declared type.
 */
package com.zalviren.carbon.view.home.pages.events.landing;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class EventLandingFragment_ViewBinding implements Unbinder {
  private EventLandingFragment target;

  @UiThread
  public EventLandingFragment_ViewBinding(EventLandingFragment target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view has another type, so dropping
    // or retyping any of these views fails as soon as the binding is built.
    target.frameWhatsUp = Utils.findRequiredViewAsType(source, R.id.frame_whats_up, "field 'frameWhatsUp'", FrameLayout.class);
    target.imageHeader = Utils.findRequiredViewAsType(source, R.id.image_header, "field 'imageHeader'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_layout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.multiStateFrameLayoutInner = Utils.findRequiredViewAsType(source, R.id.multi_state_layout_inner, "field 'multiStateFrameLayoutInner'", MultiStateFrameLayout.class);
    target.frameBanner = Utils.findRequiredViewAsType(source, R.id.frame_banner, "field 'frameBanner'", FrameLayout.class);
    target.imageSmall = Utils.findRequiredViewAsType(source, R.id.image_small, "field 'imageSmall'", ImageView.class);
    // This view is bound as a plain View, so any view type works for the view_popup_anchor id.
    target.viewPopupAnchor = Utils.findRequiredView(source, R.id.view_popup_anchor, "field 'viewPopupAnchor'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EventLandingFragment target = this.target;
    // A second unbind throws, because the first sets target to null before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field leaves the fragment holding no references to the destroyed view tree.
    target.frameWhatsUp = null;
    target.imageHeader = null;
    target.textTitle = null;
    target.textDate = null;
    target.multiStateFrameLayout = null;
    target.multiStateFrameLayoutInner = null;
    target.frameBanner = null;
    target.imageSmall = null;
    target.viewPopupAnchor = null;
  }
}
