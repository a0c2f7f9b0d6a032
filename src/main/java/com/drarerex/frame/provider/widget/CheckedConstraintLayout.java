/*
 * A ConstraintLayout that keeps a checked flag, exposes it as the state_checked drawable state,
 * and passes each setChecked call down to its direct Checkable children.
 */
package com.drarerex.frame.provider.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A layout with a checked state that it passes on to its checkable children.
 */
public class CheckedConstraintLayout extends ConstraintLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;

    public CheckedConstraintLayout(Context context) {
        super(context);
    }

    public CheckedConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckedConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that mergeDrawableStates has room for state_checked when
        // it is added.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }

    @Override
    public void setChecked(boolean checked) {
        // The drawable state is refreshed only on a real change, but the loop below runs on every
        // call. So calling setChecked(true) twice refreshes once and still sets each child to true
        // both times.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
