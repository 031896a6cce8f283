package com.galrovio.canboss.model.bean;

/**
 * The answer to a confirmed delivery.
 */
public class DeliverSubmitResponseBean {
    private long transferId;

    public long getTransferId() {
        return transferId;
    }
}
