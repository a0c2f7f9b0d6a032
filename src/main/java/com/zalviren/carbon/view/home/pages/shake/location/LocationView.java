package com.zalviren.carbon.view.home.pages.shake.location;

import com.zalviren.carbon.model.base.ShakerResultItem;
import com.drarerex.frame.view.fragment.BaseFragmentView;

import java.util.ArrayList;

/**
 * What the Location presenter calls on its page.
 */
public interface LocationView extends BaseFragmentView {

    void showShakerResult(ArrayList<ShakerResultItem> list);
}
