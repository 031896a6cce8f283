package com.galrovio.canboss.model.bean.receiving;

/**
 * The receipt the merged purchases are received under.
 */
public class ReceiptMergeBean {
    private long receiptId;

    public long getReceiptId() {
        return receiptId;
    }
}
