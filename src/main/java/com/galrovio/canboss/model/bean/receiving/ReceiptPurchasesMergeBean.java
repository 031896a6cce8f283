package com.galrovio.canboss.model.bean.receiving;

import java.util.List;

/**
 * The purchase receipts to receive as one.
 */
public class ReceiptPurchasesMergeBean {
    private List<Long> purchasesId;

    public void setPurchasesId(List<Long> purchasesId) {
        this.purchasesId = purchasesId;
    }
}
