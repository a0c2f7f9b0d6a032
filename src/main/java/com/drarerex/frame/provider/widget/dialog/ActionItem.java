package com.drarerex.frame.provider.widget.dialog;

/**
 * Holds the callbacks of a dialog's input action.
 */
public class ActionItem {

    /**
     * OnEditTextInputPost receives the text when the dialog's positive button is pressed;
     * OnEditTextInputChange receives each edit and is optional.
     */
    public interface OnEditTextInputPostListener {

        void OnEditTextInputPost(String input);

        default void OnEditTextInputChange(String input) {/* no op */}
    }
}
