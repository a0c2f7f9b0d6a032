package com.drarerex.frame.provider.utils;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.drarerex.frame.provider.manager.FrameActivityManager;

@SuppressWarnings({"SameParameterValue", "unused"})
public class WindowHelper {
    
    //<editor-fold desc="--------[Window]---------">
    
    public static Point getWindowDimensions() {
        final Display display = getDefaultDisplay();
        final Point size = new Point();
        // use size object to get screen size
        display.getSize(size);
        return size;
    }
    
    public static int getWindowWidth() {
        return getWindowDimensions().x;
    }
    
    public static int getWindowHeight() {
        return getWindowDimensions().y;
    }
    
    @SuppressWarnings("deprecation")
    private static Display getDefaultDisplay() {
        final Activity activity = FrameActivityManager.getInstance().getCurrentActivity();
        return activity.getWindowManager().getDefaultDisplay();
    }
    
    private static DisplayMetrics getOutMetrics() {
        final Display display = getDefaultDisplay();
        final DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics;
    }
    
    // Pixels divided by density gives width in dp, truncated. For example, 1080 px at density 3.0
    // gives 360.
    public static int getWindowDensityWidth() {
        final DisplayMetrics outMetrics = getOutMetrics();
        final int densityDependentWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        return densityDependentWidth;
    }
    
    public static int getWindowDensityHeight() {
        final DisplayMetrics outMetrics = getOutMetrics();
        final int densityDependentHeight = (int) (outMetrics.heightPixels / outMetrics.density);
        return densityDependentHeight;
    }
    
    /**
     * Determine if a touch point, given relative to the supplied view, is within
     * the global visible bounds of the other view. If it is, return true.
     * Otherwise (or if either view is not visible), return false.
     *
     * @param view          The view the touch-point is relative to.
     * @param otherViewView The other-view used to check the touch-point.
     * @param xStart        The x value of the touch-event
     * @param yStart        The y value of the touch-event
     */
    public static boolean inViewInBounds(final View view, final View otherViewView, final float xStart, final float yStart) {
        final Rect outRect = new Rect();
        
        final boolean visible = view.getGlobalVisibleRect(outRect);
        // The touch point is shifted by the view's on-screen top-left, so both rects are compared
        // in screen coordinates.
        if (visible) {
            final int x = (int) xStart + outRect.left;
            final int y = (int) yStart + outRect.top;
            
            final Rect outRect2 = new Rect();
            final boolean visible2 = otherViewView.getGlobalVisibleRect(outRect2);
            if (visible2) {
                return outRect2.contains(x, y);
            }
        }
        
        return false;
    }
    
    //</editor-fold>
}
