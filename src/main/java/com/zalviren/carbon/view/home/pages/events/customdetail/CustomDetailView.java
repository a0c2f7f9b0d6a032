package com.zalviren.carbon.view.home.pages.events.customdetail;

import com.zalviren.carbon.model.entity.Item;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * What the CustomDetail presenter calls on its page.
 */
public interface CustomDetailView extends BaseToolbarFragmentView {

    void updateItem(Item item);
}
