/*
 * Butter Knife binding for PostCreateToolbarFragment. It fills the caption field and the photo
 * preview from the inflated root and wires the photo button to onAddPhotoClick. unbind reverses
 * this exactly once.
 */
package com.zalviren.carbon.view.home.pages.events.wall.create;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

public class PostCreateToolbarFragment_ViewBinding implements Unbinder {
  private PostCreateToolbarFragment target;

  /**
   * Kept so unbind can clear the listener on the same button.
   */
  private View viewButtonPostPhoto;

  @UiThread
  public PostCreateToolbarFragment_ViewBinding(final PostCreateToolbarFragment target, View source) {
    this.target = target;

    View view;
    // Throws if either id is missing from the layout or has another view type.
    target.editPostCaption = Utils.findRequiredViewAsType(source, R.id.edit_post_caption, "field 'editPostCaption'", EditText.class);
    target.imagePostPhoto = Utils.findRequiredViewAsType(source, R.id.image_post_photo, "field 'imagePostPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_post_photo, "method 'onAddPhotoClick'");
    viewButtonPostPhoto = view;
    // Debounced, so a fast double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPhotoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostCreateToolbarFragment target = this.target;
    // target is nulled before the fields, so a second unbind hits this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPostCaption = null;
    target.imagePostPhoto = null;

    viewButtonPostPhoto.setOnClickListener(null);
    viewButtonPostPhoto = null;
  }
}
