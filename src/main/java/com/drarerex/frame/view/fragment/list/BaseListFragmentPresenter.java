/*
 * Presenter contract for a list fragment of BaseItemType items. It adds calls for the initial
 * list, loadMore with getPageCount, refresh, and isMoreDataFinished.
 */
package com.drarerex.frame.view.fragment.list;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

public interface BaseListFragmentPresenter<BaseItemType, BaseViewType extends BaseListFragmentView<BaseItemType>>
        extends BaseFragmentPresenter<BaseViewType> {

    void initItemList();

    void loadMore();

    int getPageCount();

    void refresh();

    boolean isMoreDataFinished();
}
