/*
 * Contract the list presenter uses to push items to its view: fill replaces and add appends, each
 * with an optional animate flag. updateItem replaces or removes one entity and reports success;
 * there is also an item count and a notify call.
 */
package com.drarerex.frame.view.fragment.list;

import com.drarerex.frame.view.fragment.BaseFragmentView;

import java.util.ArrayList;

public interface BaseListFragmentView<BaseItemType> extends BaseFragmentView {

    void fillItemList(ArrayList<BaseItemType> itemList);

    void fillItemList(ArrayList<BaseItemType> itemList, boolean animate);

    void addItemList(ArrayList<BaseItemType> itemList);

    void addItemList(ArrayList<BaseItemType> itemList, boolean animate);

    boolean updateItem(BaseItemType t);

    boolean updateItem(BaseItemType t, boolean removeItem);

    int getItemCount();

    void notifyAdapter();

}
