package com.drarerex.frame.provider.widget.swipe;

/**
 * An adapter whose rows can be swiped away.
 */
public interface ItemTouchHelperAdapter {

    /**
     * @return true when the swipe was handled
     */
    boolean onItemDismiss(int position);
}
