/*
 * Request naming a material, the purchase line ids it covers, a quantity, a delivery date and a
 * reason; it has setters only.
 */
package com.galrovio.canboss.model.bean.receiving;

import java.util.List;

/**
 * Asking the supplier to make up a short or refused line.
 */
public class ReplenishmentRequestBean {
    private long materialId;
    private List<Long> purchaseDetailId;
    private double quantity;
    /**
     * Kept as a String, so its format is whatever the caller passes.
     */
    private String deliveryDate;
    private String reason;

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public void setPurchaseDetailId(List<Long> purchaseDetailId) {
        this.purchaseDetailId = purchaseDetailId;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
