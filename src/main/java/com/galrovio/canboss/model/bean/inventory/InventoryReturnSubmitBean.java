package com.galrovio.canboss.model.bean.inventory;

/**
 * The answer to a count's save or submit: the id the count has on the server.
 */
public class InventoryReturnSubmitBean {
    private long countId;

    public long getCountId() {
        return countId;
    }
}
