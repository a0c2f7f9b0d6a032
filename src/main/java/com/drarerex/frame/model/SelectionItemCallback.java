package com.drarerex.frame.model;

/**
 * An item that a selection adapter can select. Items whose selection is not active are shown but
 * cannot be clicked into selection.
 */
public interface SelectionItemCallback {

    boolean isSelected();

    void setSelected(boolean selected);

    boolean isSelectionActive();
}
