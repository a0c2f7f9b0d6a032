/*
 * Butter Knife binding for SettingsFragment. The constructor looks up each required view in the
 * source view, writes six view fields on the fragment and attaches debounced click listeners that
 * call its seven @OnClick methods. It keeps the seven clicked views so unbind can remove their
 * listeners. unbind works once: it clears the fragment's fields, its listeners and its own
 * references, and throws if called again.
 */
package com.zalviren.carbon.view.home.pages.me.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a second unbind is detected.
   */
  private SettingsFragment target;

  /**
   * These fields hold the views that received click listeners, kept only so unbind can clear those
   * listeners.
   */
  private View view2131430041;

  private View view2131430005;

  private View view2131430019;

  private View view2131430025;

  private View view2131429991;

  private View view2131430038;

  private View view2131428304;

  /**
   * The findRequired and cast helpers throw if an id is missing or has the wrong type, and their
   * message names the field or method. A layout change therefore fails at bind time rather than at
   * first use.
   */
  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_settings, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.textVersion = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'textVersion'", TextView.class);
    // Rate-us and feedback are both a field and a click target, so each is looked up once, cast
    // for the field and also stored for unbind.
    view = Utils.findRequiredView(source, R.id.text_rate_us, "field 'textRateUs' and method 'onRateUsClick'");
    target.textRateUs = Utils.castView(view, R.id.text_rate_us, "field 'textRateUs'", TextView.class);
    view2131430041 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // debounced, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateUsClick();
      }
    });
    target.textLanguageValue = Utils.findRequiredViewAsType(source, R.id.text_language_value, "field 'textLanguageValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_feedback, "field 'textFeedback' and method 'onFeedbackClick'");
    target.textFeedback = Utils.castView(view, R.id.text_feedback, "field 'textFeedback'", TextView.class);
    view2131430005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClick();
      }
    });
    target.textCopyright = Utils.findRequiredViewAsType(source, R.id.text_copyright, "field 'textCopyright'", TextView.class);
    // Legal, log-out, delete-account, web-link and language rows are only click targets, so no
    // fragment field is set for them.
    view = Utils.findRequiredView(source, R.id.text_legal, "method 'onLegalClick'");
    view2131430019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLegalClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_log_out, "method 'onLogOutClick'");
    view2131430025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogOutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_delete_account, "method 'onDeleteAccountClick'");
    view2131429991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAccountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_powered_by_socio, "method 'onPoweredBySocioClick'");
    view2131430038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPoweredBySocioClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_language, "method 'onFrameLanguageClick'");
    view2131428304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFrameLanguageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // A second call stops here rather than reaching the already-cleared view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.textVersion = null;
    target.textRateUs = null;
    target.textLanguageValue = null;
    target.textFeedback = null;
    target.textCopyright = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds the
    // listener that refers back to the fragment.
    view2131430041.setOnClickListener(null);
    view2131430041 = null;
    view2131430005.setOnClickListener(null);
    view2131430005 = null;
    view2131430019.setOnClickListener(null);
    view2131430019 = null;
    view2131430025.setOnClickListener(null);
    view2131430025 = null;
    view2131429991.setOnClickListener(null);
    view2131429991 = null;
    view2131430038.setOnClickListener(null);
    view2131430038 = null;
    view2131428304.setOnClickListener(null);
    view2131428304 = null;
  }
}
