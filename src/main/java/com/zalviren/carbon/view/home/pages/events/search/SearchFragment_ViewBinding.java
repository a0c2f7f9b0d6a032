/*
 * Binds the search page's query field to its inflated view. The constructor looks up the EditText
 * by id and stores it on the fragment, and unbind clears it again. Unbind may run only once per
 * binding.
 */
package com.zalviren.carbon.view.home.pages.events.search;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.editSearchQuery = Utils.findRequiredViewAsType(source, R.id.edit_search_query, "field 'editSearchQuery'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearchQuery = null;
  }
}
