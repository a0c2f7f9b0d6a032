/*
 * Connects the fragment to its layout. The constructor looks up the list, the message field and
 * the typing text, and fails if a view is missing or of the wrong type; it also wires Send and
 * Photo clicks to their handlers. unbind clears the fields and listeners, and a second call throws
 * IllegalStateException because the target is already gone.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

public class MessageListToolbarFragment_ViewBinding implements Unbinder {
  private MessageListToolbarFragment target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  private View viewTextSend;

  private View viewTextAttach;

  @UiThread
  public MessageListToolbarFragment_ViewBinding(final MessageListToolbarFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerMessageList = Utils.findRequiredViewAsType(source, R.id.recycler_message_list, "field 'recyclerMessageList'", RecyclerView.class);
    target.editMessage = Utils.findRequiredViewAsType(source, R.id.edit_message, "field 'editMessage'", EditText.class);
    target.textTyping = Utils.findRequiredViewAsType(source, R.id.text_typing, "field 'textTyping'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_send, "method 'onSendClick'");
    viewTextSend = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_attach, "method 'onAttachClick'");
    viewTextAttach = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListToolbarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so any later unbind hits the check above.
    this.target = null;

    target.recyclerMessageList = null;
    target.editMessage = null;
    target.textTyping = null;

    viewTextSend.setOnClickListener(null);
    viewTextSend = null;
    viewTextAttach.setOnClickListener(null);
    viewTextAttach = null;
  }
}
