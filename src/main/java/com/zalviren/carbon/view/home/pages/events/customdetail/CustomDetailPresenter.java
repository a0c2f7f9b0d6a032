/*
 * Contract for the item detail presenter: it saves the user's note and bookmark for an item and
 * sends a contact request, each within an event.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail;

import com.zalviren.carbon.model.entity.Item;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Presenter of the CustomDetailToolbarFragment page.
 */
public interface CustomDetailPresenter extends BaseToolbarFragmentPresenter<CustomDetailView> {

    void updateNote(long eventId, Item item, String note);

    void updateBookmarkStatus(long eventId, Item item, boolean bookmark);

    void itemContact(long eventId, Item item);
}
