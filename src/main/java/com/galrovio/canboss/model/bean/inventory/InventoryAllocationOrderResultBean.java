package com.galrovio.canboss.model.bean.inventory;

/**
 * The answer to a new allocation order: its id.
 */
public class InventoryAllocationOrderResultBean {
    private long transferId;

    public long getTransferId() {
        return transferId;
    }
}
