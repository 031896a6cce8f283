package com.galrovio.canboss.model.bean.receiving;

/**
 * The answer of a finished receipt.
 */
public class ReceiptCompleteDetailBean {
    private long receiptId;

    public long getReceiptId() {
        return receiptId;
    }
}
