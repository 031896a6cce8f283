/*
 * Pairs a receipt id with the name of who delivered it; it has setters only.
 */
package com.galrovio.canboss.model.bean.receiving;

/**
 * Who delivered a receipt.
 */
public class ReceiptDeliveryRequestBean {
    private long receiptId;
    private String deliveryName;

    public void setReceiptId(long receiptId) {
        this.receiptId = receiptId;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }
}
