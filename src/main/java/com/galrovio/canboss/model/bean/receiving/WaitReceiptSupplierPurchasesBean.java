/*
 * Read-only record of one supplier receipt awaiting receipt: its date, a status code, a receiving
 * flag, a replenish flag and the ids of its purchases.
 */
package com.galrovio.canboss.model.bean.receiving;

import java.util.List;

/**
 * One of a supplier's receipts waiting (status 1 merged; receiptStatus true while being received).
 */
public class WaitReceiptSupplierPurchasesBean {
    private String receiptDate;
    private int status;
    private boolean receiptStatus;
    /**
     * isReplenish is an int flag, not a boolean.
     */
    private int isReplenish;
    private List<Long> purchaseId;

    public String getReceiptDate() {
        return receiptDate;
    }

    public int getStatus() {
        return status;
    }

    public boolean isReceiptStatus() {
        return receiptStatus;
    }

    public int getIsReplenish() {
        return isReplenish;
    }

    public List<Long> getPurchaseId() {
        return purchaseId;
    }
}
