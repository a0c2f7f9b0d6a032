/*
 * Binds five views from the fragment's inflated layout to its fields when constructed, using
 * ButterKnife's Utils lookups, and nulls them again on unbind. The constructor must run on the UI
 * thread with the layout already inflated into source. unbind can succeed only once for each
 * binding.
 */
package com.zalviren.carbon.view.home.pages.events.agenda;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zalviren.carbon.R;
import com.zalviren.carbon.provider.widget.HorizontalDateView;
import com.drarerex.frame.provider.widget.DynamicViewPager;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class AgendaToolbarFragment_ViewBinding implements Unbinder {
  private AgendaToolbarFragment target;

  @UiThread
  public AgendaToolbarFragment_ViewBinding(AgendaToolbarFragment target, View source) {
    this.target = target;

    // The required lookups throw when an id is missing from source, naming the field in the
    // message. The AsType variants also check the view's class, so a layout that drops or retypes
    // one of these views fails here rather than later.
    target.tabLayoutAgenda = Utils.findRequiredViewAsType(source, R.id.tabLayoutAgenda, "field 'tabLayoutAgenda'", TabLayout.class);
    target.viewPagerTabs = Utils.findRequiredViewAsType(source, R.id.viewPagerTabs, "field 'viewPagerTabs'", DynamicViewPager.class);
    target.horizontalDateView = Utils.findRequiredViewAsType(source, R.id.horizontalDateView, "field 'horizontalDateView'", HorizontalDateView.class);
    target.viewPopupAnchor = Utils.findRequiredView(source, R.id.viewPopupAnchor, "field 'viewPopupAnchor'");
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgendaToolbarFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again. Nulling the
    // fields leaves the fragment holding no views once its layout is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayoutAgenda = null;
    target.viewPagerTabs = null;
    target.horizontalDateView = null;
    target.viewPopupAnchor = null;
    target.multiStateFrameLayout = null;
  }
}
