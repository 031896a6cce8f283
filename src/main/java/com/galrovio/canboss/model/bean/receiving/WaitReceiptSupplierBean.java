package com.galrovio.canboss.model.bean.receiving;

/**
 * A supplier with goods waiting to be received: its receipts, and whether its certificates are in.
 */
public class WaitReceiptSupplierBean {
    private long supplierId;
    private String supplierName;
    private String phone;
    private boolean getPaper;
    private int purchaseNum;
    private long receiptId;

    public long getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isGetPaper() {
        return getPaper;
    }

    public int getPurchaseNum() {
        return purchaseNum;
    }

    public long getReceiptId() {
        return receiptId;
    }
}
