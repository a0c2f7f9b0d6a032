/*
 * Connects three views of the post detail toolbar fragment to its click handlers: the like button
 * calls onLikeClick, the like count calls openLikers and the comment count calls openComments. The
 * constructor looks up each view by id, keeps a reference to it and sets a debouncing click
 * listener on it. unbind must be called exactly once to detach the listeners and drop the
 * references.
 */
package com.zalviren.carbon.view.home.pages.events.wall.detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

public class WallPostDetailToolbarFragment_ViewBinding implements Unbinder {
  private WallPostDetailToolbarFragment target;

  private View viewButtonWallPostLike;

  private View viewTextWallPostLikeCount;

  private View viewTextWallPostCommentCount;

  @UiThread
  public WallPostDetailToolbarFragment_ViewBinding(final WallPostDetailToolbarFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the quoted method name only labels
    // that error.
    view = Utils.findRequiredView(source, R.id.button_wall_post_like, "method 'onLikeClick'");
    viewButtonWallPostLike = view;
    // A DebouncingOnClickListener ignores a click that comes right after another, so a quick
    // double tap does not call onLikeClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_wall_post_like_count, "method 'openLikers'");
    viewTextWallPostLikeCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLikers();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_wall_post_comment_count, "method 'openComments'");
    viewTextWallPostCommentCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openComments();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the listeners are removed, so a second unbind always hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listeners capture the final constructor parameter, not the field. Nulling the target
    // field alone would therefore leave the fragment reachable from these views; clearing each
    // listener releases it.
    viewButtonWallPostLike.setOnClickListener(null);
    viewButtonWallPostLike = null;
    viewTextWallPostLikeCount.setOnClickListener(null);
    viewTextWallPostLikeCount = null;
    viewTextWallPostCommentCount.setOnClickListener(null);
    viewTextWallPostCommentCount = null;
  }
}
