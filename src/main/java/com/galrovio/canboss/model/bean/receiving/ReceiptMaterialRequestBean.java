/*
 * Holds one material being received, with a getter and setter for every field, so callers can both
 * build it and read it back.
 */
package com.galrovio.canboss.model.bean.receiving;

import java.util.List;

/**
 * Receiving a line: the quantity and price, or a refusal (receiptType 1) or shortage (2) with its reason.
 */
public class ReceiptMaterialRequestBean {
    private long materialId;
    private double price;
    /**
     * One material can span several purchase lines, so their ids travel as a list, which is null
     * until set.
     */
    private List<Long> purchaseDetailId;
    private double quantity;
    /**
     * Primitive int, so an unset type reads as 0, which is neither of the two codes the class
     * comment names.
     */
    private int receiptType;
    private String reason;
    /**
     * Primitive long, so it reads 0 when no id has been set.
     */
    private long reasonId;

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<Long> getPurchaseDetailId() {
        return purchaseDetailId;
    }

    public void setPurchaseDetailId(List<Long> purchaseDetailId) {
        this.purchaseDetailId = purchaseDetailId;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public int getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(int receiptType) {
        this.receiptType = receiptType;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getReasonId() {
        return reasonId;
    }

    public void setReasonId(long reasonId) {
        this.reasonId = reasonId;
    }
}
