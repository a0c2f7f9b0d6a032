/*
 * Inflates a menu resource into a popup anchored to a view, shows it at once and returns it so the
 * caller can dismiss it later.
 */
package com.drarerex.frame.provider.helper;

import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.MenuRes;

public class PopUpMenuHelper {

    public static PopupMenu showPopUpMenu(View anchor, @MenuRes int menuRes, PopupMenu.OnMenuItemClickListener listener) {
        PopupMenu popupMenu = new PopupMenu(anchor.getContext(), anchor);
        popupMenu.inflate(menuRes);
        popupMenu.setOnMenuItemClickListener(listener);
        popupMenu.show();
        return popupMenu;
    }
}
