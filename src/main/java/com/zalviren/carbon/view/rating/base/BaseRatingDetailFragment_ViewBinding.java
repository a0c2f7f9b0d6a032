/*
 * Butter Knife binding that finds the rating bar, review input, anonymity switch, their
 * containers, the state layout and the submit text in the fragment's root view, and assigns them
 * to its fields. It also wires debounced click handlers for submit and back. unbind reverses all
 * of this and may run only once per binding.
 */
package com.zalviren.carbon.view.rating.base;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class BaseRatingDetailFragment_ViewBinding implements Unbinder {
  private BaseRatingDetailFragment target;

  /**
   * Kept only so unbind can remove the click listeners; the back view has no field on the
   * fragment.
   */
  private View textSubmitView;

  private View textBackView;

  @UiThread
  public BaseRatingDetailFragment_ViewBinding(final BaseRatingDetailFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here with an error that names the field.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", MaterialRatingBar.class);
    target.linearReview = Utils.findRequiredViewAsType(source, R.id.linear_review, "field 'linearReview'", LinearLayout.class);
    target.editReview = Utils.findRequiredViewAsType(source, R.id.edit_review, "field 'editReview'", EditText.class);
    target.linearRateAnonymously = Utils.findRequiredViewAsType(source, R.id.linear_rate_anonymously, "field 'linearRateAnonymously'", LinearLayout.class);
    target.switchRateAnonymously = Utils.findRequiredViewAsType(source, R.id.switch_rate_anonymously, "field 'switchRateAnonymously'", Switch.class);
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_rating_detail, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    // The submit view is both stored in a field and clicked, so it is found once and then cast.
    View view = Utils.findRequiredView(source, R.id.text_submit, "field 'textSubmit' and method 'onSubmitClick'");
    target.textSubmit = Utils.castView(view, R.id.text_submit, "field 'textSubmit'", TextView.class);
    textSubmitView = view;
    // A debouncing listener drops rapid repeat clicks, so one tap cannot submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    // The back button binds only a click handler, with no field.
    view = Utils.findRequiredView(source, R.id.text_back, "method 'onBackClick'");
    textBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRatingDetailFragment target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.linearReview = null;
    target.editReview = null;
    target.linearRateAnonymously = null;
    target.switchRateAnonymously = null;
    target.multiStateFrameLayout = null;
    target.textSubmit = null;

    // Listeners are removed so the views no longer point back at the fragment.
    textSubmitView.setOnClickListener(null);
    textSubmitView = null;
    textBackView.setOnClickListener(null);
    textBackView = null;
  }
}
