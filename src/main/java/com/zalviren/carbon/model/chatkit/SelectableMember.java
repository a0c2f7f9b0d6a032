/*
 * Wraps a User with a mutable selection flag for a picker. The flag starts false and is changed
 * only through setSelected. isSelectionActive always reports true, whatever the user.
 */
package com.zalviren.carbon.model.chatkit;

import com.zalviren.carbon.model.entity.User;
import com.drarerex.frame.model.SelectionItemCallback;

/**
 * A user that can be picked as a member of a new conversation.
 */
public class SelectableMember implements SelectionItemCallback {
    private final User user;
    private boolean selected;

    public SelectableMember(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isSelectionActive() {
        return true;
    }
}
