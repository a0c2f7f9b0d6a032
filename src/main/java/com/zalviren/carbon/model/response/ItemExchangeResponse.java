package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.ItemExchange;
import com.google.gson.annotations.SerializedName;

/**
 * The user's state of an item after a change; a rating also returns the item with its new average.
 */
public class ItemExchangeResponse extends BaseResponse {
    @SerializedName("item_exchange")
    private ItemExchange itemExchange;
    @SerializedName("item")
    private Item item;

    public ItemExchange getItemExchange() {
        return itemExchange;
    }

    public Item getItem() {
        return item;
    }
}
