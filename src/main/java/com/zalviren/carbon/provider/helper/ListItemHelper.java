package com.zalviren.carbon.provider.helper;

import android.app.Activity;

import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Item;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;

import java.util.ArrayList;

public class ListItemHelper {

    /**
     * An item that is shown as its link opens the link; any other item goes to the setter, which
     * opens its page.
     */
    public static void openItem(Activity activity, OpenUriProvider openUriProvider, Item item, OnAsyncSetter<Item> itemPageSetter) {
        if (item.isDisplayUrl() && TextUtilsFrame.isNotEmpty(item.getUrl())) {
            OpenUrlItemHelper.openUrl(activity, openUriProvider, item.getUrl(), item.getWebPlatform(), item.isForwardData(),
                    item.getComponentId());
        } else {
            itemPageSetter.onObjectResult(item);
        }
    }

    /**
     * Drops the header rows (list item type 1) that no longer head any row after filtering.
     */
    public static void checkFilteredList(ArrayList<Connection> filteredList) {
        for (int i = filteredList.size() - 1; i >= 0; i--) {
            boolean header = filteredList.get(i).getListItemType() == 1;
            boolean followedByRow = i + 1 < filteredList.size() && filteredList.get(i + 1).getListItemType() != 1;
            if (header && !followedByRow) {
                filteredList.remove(i);
            }
        }
    }
}
