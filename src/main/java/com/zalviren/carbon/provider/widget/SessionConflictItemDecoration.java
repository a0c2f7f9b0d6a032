/*
 * An item decoration that draws an optional divider drawable across the list's padded width, from
 * the bottom edge of each attached child except the last one. With a null drawable it draws
 * nothing.
 */
package com.zalviren.carbon.provider.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the divider drawable below every row but the last.
 */
public class SessionConflictItemDecoration extends RecyclerView.ItemDecoration {

    @Nullable
    private final Drawable divider;

    public SessionConflictItemDecoration(@Nullable Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A null divider draws nothing, so passing null turns the decoration off.
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // The loop counts attached children, so the row left without a divider is the last row on
        // screen.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            // The height is at least 1 pixel, so a drawable with no intrinsic height, such as a
            // ColorDrawable (which reports -1), still draws a 1-pixel line.
            divider.setBounds(left, top, right, top + Math.max(1, divider.getIntrinsicHeight()));
            divider.draw(canvas);
        }
    }
}
