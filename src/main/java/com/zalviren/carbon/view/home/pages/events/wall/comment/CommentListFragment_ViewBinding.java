/*
 * Butter Knife binding for CommentListFragment. The constructor looks up the state layout, the
 * comment list, the input field and the send button in the inflated root. It wires the send button
 * to onSendClick, and unbind reverses all of it exactly once.
 */
package com.zalviren.carbon.view.home.pages.events.wall.comment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class CommentListFragment_ViewBinding implements Unbinder {
  private CommentListFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View viewButtonCommentSend;

  @UiThread
  public CommentListFragment_ViewBinding(final CommentListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a layout edit that drops one of these ids fails here, at bind time.
    target.multiStateCommentList = Utils.findRequiredViewAsType(source, R.id.multi_state_comment_list, "field 'multiStateCommentList'", MultiStateFrameLayout.class);
    target.recyclerCommentList = Utils.findRequiredViewAsType(source, R.id.recycler_comment_list, "field 'recyclerCommentList'", RecyclerView.class);
    target.editComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'editComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_comment_send, "method 'onSendClick'");
    viewButtonCommentSend = view;
    // A DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so a quick double tap calls onSendClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListFragment target = this.target;
    // A second unbind throws instead of silently nulling fields again; target is cleared before
    // the fields so this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateCommentList = null;
    target.recyclerCommentList = null;
    target.editComment = null;

    // Removing the listener releases the anonymous listener's hold on the fragment.
    viewButtonCommentSend.setOnClickListener(null);
    viewButtonCommentSend = null;
  }
}
