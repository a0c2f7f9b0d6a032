package com.zalviren.carbon.view.home.pages.shake.list;

import com.zalviren.carbon.model.base.ShakerResultItem;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * What the ShakerResult presenter calls on its page.
 */
public interface ShakerResultView extends BaseListFragmentView<ShakerResultItem> {
}
